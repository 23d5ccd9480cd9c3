/*
 * Checks that DialogDurationProvider returns toast_when_publish.show_time from
 * dreamina_share_aweme_config, and 10_000 when the server sends none. After the launch setup runs,
 * the default is read first. Then 3000 is served and fetched, and the test polls until the value
 * changes. Because fetched settings persist in the process, tearDown clears the served settings
 * and refetches until the default is back.
 */
package com.bytedance.dreamina.ugimpl

import android.content.Context
import android.os.Looper
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.lm.components.settings.SettingsManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogDurationProviderTest {

    @After
    fun tearDown() {
        AppServer.settings.clear()
        // Fetch again so that later tests in this process read the default share settings.
        SettingsManager.updateSettings(true)
        val deadline = System.currentTimeMillis() + 10_000
        // If the refetch has not restored the default within ten seconds, tearDown returns anyway.
        while (DialogDurationProvider() != 10_000 && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    @Test
    fun theToastTimeComesFromTheShareSettingsWithTenSecondsAsDefault() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        // Draining the main looper runs the launch-time settings setup before the first read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10_000, DialogDurationProvider())

        AppServer.settings["dreamina_share_aweme_config"] =
            JSONObject().put("toast_when_publish", JSONObject().put("show_time", 3000))
        SettingsManager.updateSettings(true)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms until the value leaves the default or ten seconds pass.
        while (DialogDurationProvider() == 10_000 && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertEquals(3000, DialogDurationProvider())
    }
}
