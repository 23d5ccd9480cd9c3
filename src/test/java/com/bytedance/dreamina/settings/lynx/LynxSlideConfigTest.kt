/*
 * Checks that getToPageByOldChannel finds to_page by matching old_channel in the
 * dreamina_lynx_slide_config setting, which is delivered straight through
 * SettingsObtainer.onSettingsUpdate without any server.
 */
package com.bytedance.dreamina.settings.lynx

import com.bytedance.dreamina.obtain.SettingsObtainer
import com.lm.components.settings.SettingsValues
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LynxSlideConfigTest {

    @Test
    fun slidePageIsFoundByTheChannelFromTheServerSettings() {
        val config = JSONObject("""{"slide_configs":[{"old_channel":"a","new_channel":"shop","to_page":"detail"}]}""")
        SettingsObtainer.onSettingsUpdate(SettingsValues(JSONObject().put("dreamina_lynx_slide_config", config), null, null, true))
        assertEquals("detail", getToPageByOldChannel("a"))
        // "shop" appears only as new_channel, so looking it up gives null: only old_channel is
        // matched. A null channel also gives null.
        assertNull(getToPageByOldChannel("shop"))
        assertNull(getToPageByOldChannel(null))
    }
}
