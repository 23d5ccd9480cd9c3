/*
 * Drives AudioEffectMixPollManager against a stub server holding two generating records. In one
 * the audio mix has status 2; in the other the mix is still running. The test lowers the result
 * query interval through server settings and waits until the app has read it. It then registers a
 * collector for emitted record ids, queues both records and starts polling. h1 should be mixed
 * again, finished on the server, emitted and cached locally; h2 should be emitted while its mix
 * and record stay as they were.
 */
package com.bytedance.dreamina.generateimpl.manager

import android.content.Context
import android.os.Looper
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.settings.generate.GenerateQueryIntervalSettings
import com.bytedance.dreamina.settings.generate.VideoGenerateResultQueryInterval
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.AudioEffectEndpoints
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import com.lm.components.settings.SettingsManager
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioEffectMixPollManagerTest {

    /**
     * Checks every 20 ms for up to ten seconds of wall-clock time and then asserts once more, so a
     * timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(condition())
    }

    /** A generating record whose audio mix failed is mixed again; one whose mix still runs is only read. */
    @Test
    fun failedMixIsSentAgainWhileARunningMixIsOnlyRead() {
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        // Runs the main-thread startup work before the settings are changed.
        shadowOf(Looper.getMainLooper()).idle()
        // A 50 ms query interval keeps the poll fast. updateSettings(true) fetches the settings
        // again, and waitFor confirms the value arrived.
        AppServer.settings["video_generate_result_query_interval"] = JSONObject().put("query_interval", 50)
        SettingsManager.updateSettings(true)
        waitFor { (getSettings(GenerateQueryIntervalSettings::class) as VideoGenerateResultQueryInterval).queryInterval == 50L }

        // h1's mixed video has status 2, the failed-mix case named in the test's description.
        val result = JSONObject().put("audio", JSONObject().put("vid", "a1")).put("mixed_video", JSONObject().put("status", 2))
        val item = JSONObject().put("common_attr", JSONObject().put("id", "v1"))
            .put("video_audio_effect", JSONObject().put("result_list", JSONArray().put(result)))
        GenerateEndpoints.records["h1"] = JSONObject().put("history_record_id", "h1").put("status", 20)
            .put("item_list", JSONArray().put(item))
        // a mix still running (status 1) is left to the server
        val running = JSONObject().put("audio", JSONObject().put("vid", "a2")).put("mixed_video", JSONObject().put("status", 1))
        GenerateEndpoints.records["h2"] = JSONObject().put("history_record_id", "h2").put("status", 20)
            .put("item_list", JSONArray().put(JSONObject().put("common_attr", JSONObject().put("id", "v2"))
                .put("video_audio_effect", JSONObject().put("result_list", JSONArray().put(running)))))

        // A thread-safe list, because the emit callback may run off the test thread while the test
        // thread reads it.
        val emitted = CopyOnWriteArrayList<String>()
        // Records the history id of every record the manager hands on as needing a mix-state
        // update.
        AudioEffectMixPollManager.onEach { res -> res.needUpdateMixStateDataList.forEach { emitted.add(it.historyRecordId!!) } }
        AudioEffectMixPollManager.addToMixPollList("h1", "test")
        AudioEffectMixPollManager.addToMixPollList("h2", "test")
        AudioEffectMixPollManager.startPollAudioEffectMixTask()

        // the server mixed the pair the poll named, and the record is finished
        waitFor { GenerateEndpoints.records["h1"]!!.getInt("status") == 50 }
        // The stub server writes into the same JSONObject, so the local result object shows the
        // new mix. Its item_id "v1_a1" joins the item id and the audio vid.
        val mixed = result.getJSONObject("mixed_video")
        assertEquals(AudioEffectEndpoints.MIX_DONE, mixed.getInt("status"))
        assertEquals("v1_a1", mixed.getString("item_id"))
        // the record read while it was generating was handed on and saved locally
        waitFor { emitted.contains("h1") && AigcDataProxy.findProxy("h1") != null }
        waitFor { emitted.contains("h2") }
        // The running mix keeps status 1 and h2 stays at 20, so the poll only read it.
        assertEquals(1, running.getJSONObject("mixed_video").getInt("status"))
        assertEquals(20, GenerateEndpoints.records["h2"]!!.getInt("status"))
    }
}
