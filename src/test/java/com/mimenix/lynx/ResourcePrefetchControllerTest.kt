package com.mimenix.lynx

import com.zenlafen.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcePrefetchControllerTest {

    @Test
    fun videoPrefetchNeedsTheResourceServiceAndUnknownTypesFail() {
        val params = JavaOnlyMap.from(mapOf("preloadKey" to "k"))
        assertEquals(-5, ResourcePrefetchController.requestResourcePrefetch("https://v/1.mp4", "video", this, params).first)
        assertEquals(-3, ResourcePrefetchController.requestResourcePrefetch("https://v/1.mp4", "audio", this, params).first)
    }
}
