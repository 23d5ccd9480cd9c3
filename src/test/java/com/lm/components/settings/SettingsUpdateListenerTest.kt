/*
 * Checks that a listener added to SettingsManager receives settings fetched from AppServer. The
 * API host returned by AppServer.start() is written to shared preferences with commit, so the
 * write is finished before any fetch, and then the main looper is drained. The probe key is put
 * into AppServer.settings, and updateSettings(true) fetches it. The listener pushes the matching
 * JSON object into a queue that the test polls for up to ten seconds.
 */
package com.lm.components.settings

import android.content.Context
import android.os.Looper
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsUpdateListenerTest {

    @After
    fun tearDown() {
        // AppServer.settings is shared between tests, so the probe entry is removed after each
        // one.
        AppServer.settings.clear()
    }

    @Test
    fun anAddedListenerReceivesTheFetchedSettings() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        shadowOf(Looper.getMainLooper()).idle()

        val received = LinkedBlockingQueue<JSONObject>()
        val listener = object : ISettingsUpdateListener {
            override fun onSettingsUpdate(values: SettingsValues?) {
                // Only the probe object is queued, so a settings update without that key leaves
                // the queue empty.
                values?.getAppSettings()?.optJSONObject("part9_listener_probe")?.let { received.add(it) }
            }
        }
        SettingsManager.addUpdateListener(listener)
        AppServer.settings["part9_listener_probe"] = JSONObject().put("n", 7)
        SettingsManager.updateSettings(true)

        assertEquals(7, received.poll(10, TimeUnit.SECONDS)?.optInt("n"))
    }
}
