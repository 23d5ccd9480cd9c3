/*
 * Checks that requestResourcePrefetch reports -3 as the first element of its result in two cases:
 * a video request whose params lack preloadKey, and an audio request even when a key is given.
 */
package com.mimenix.lynx

import com.lynx.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcePrefetchControllerTest {

    @Test
    fun videoPrefetchNeedsAPreloadKeyAndUnknownTypesFail() {
        val params = JavaOnlyMap.from(mapOf("preloadKey" to "k"))
        assertEquals(-3, ResourcePrefetchController.requestResourcePrefetch("https://v/1.mp4", "video", this, JavaOnlyMap()).first)
        assertEquals(-3, ResourcePrefetchController.requestResourcePrefetch("https://v/1.mp4", "audio", this, params).first)
    }
}
