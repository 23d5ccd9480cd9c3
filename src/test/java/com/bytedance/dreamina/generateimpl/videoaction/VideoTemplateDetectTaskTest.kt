/*
 * Runs VideoTemplateDetectTask against the stub AppServer. Before each case, the API host in
 * shared preferences is pointed at that server. Each task reports DetectInfo events into one list,
 * and its entity row records its progress. The cases cover a full upload and detect whose rerun
 * only fetches the result again, an upload failure that closes the row so it is not run again, and
 * a duration below the configured minimum that is refused with a detect code and message key.
 * execute is suspending, so each run sits in runBlocking on Dispatchers.IO.
 */
package com.bytedance.dreamina.generateimpl.videoaction

import android.content.Context
import com.bytedance.dreamina.database.LocalRepository
import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity
import com.bytedance.dreamina.generateimpl.videoaction.module.longchain.LongChainMonitorBuilder
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.DetectInfo
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectStatus
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectTask
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectWSNotifyMsg
import com.bytedance.dreamina.settings.generate.VideoActionConfig
import com.bytedance.dreamina.settings.generate.VideoActionConfigSettings
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.lm.components.settings.SettingsConfig
import com.lm.components.settings.SettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoTemplateDetectTaskTest {
    /**
     * Filled by the callback of every task built through task(). The list is shared across tasks
     * within a case, so the rerun clears it first.
     */
    private val events = mutableListOf<DetectInfo>()

    @Before
    fun pointApiHostAtServer() {
        // commit writes synchronously, so the host is stored before the first request is made.
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
    }

    /**
     * The submit id comes from the entity and the entity object itself is handed over, so the
     * task's updates show on the same row. The monitor is built with no options set.
     */
    private fun task(entity: VideoTemplateDetectTaskEntity) = VideoTemplateDetectTask(
        entity.submitId, false, entity,
        LongChainMonitorBuilder<VideoTemplateDetectWSNotifyMsg>().build()
    ) { events.add(it) }

    /**
     * Writes the 256 bytes 0 to 255 into a new temp .mp4 file, so a real local path exists for the
     * upload step.
     */
    private fun video(): String = File.createTempFile("template", ".mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }.path

    @Test
    fun aPendingVideoIsUploadedDetectedAndItsRowFollows() = runBlocking(Dispatchers.IO) {
        // Duration is 4000, above the 3000 minimum used in the refusal case.
        val entity = VideoTemplateDetectTaskEntity("s1", video(), duration = 4000, width = 720, height = 1280)
        val detect = task(entity)
        val result = detect.execute()!!

        // The result status is 20 here, and the row keeps the same value.
        assertEquals(20, result.status)
        // The item id is built from the vid that the task wrote onto the entity during upload.
        assertEquals("template_${detect.entity.vid}", result.videoTemplateVideoDetectInfo!!.itemId)
        assertEquals(
            listOf(VideoTemplateDetectStatus.DetectStart, VideoTemplateDetectStatus.DetectLocalCropSkip, VideoTemplateDetectStatus.DetectSuccess),
            events.map { it.status }
        )
        // The row keeps the steps done, so a rerun of a done task only fetches the server's result.
        assertEquals(entity.localPath, detect.entity.extractPath)
        assertEquals(20, detect.entity.status)
        events.clear()
        // A new task built on the already updated row returns a result equal to the first one and
        // still ends with a success event.
        val again = task(detect.entity).execute()
        assertEquals(result, again)
        assertEquals(VideoTemplateDetectStatus.DetectSuccess, events.last().status)
    }

    @Test
    fun aVideoThatCannotBeUploadedFailsWithoutDetecting() = runBlocking(Dispatchers.IO) {
        // The path does not exist, so the file cannot be read for upload.
        val detect = task(VideoTemplateDetectTaskEntity("s2", "/no/such/video.mp4", duration = 4000))
        val result = detect.execute()!!
        assertEquals(30, result.status)
        // No vid is stored because no upload finished.
        assertNull(detect.entity.vid)
        assertEquals(VideoTemplateDetectStatus.DetectFailed, events.last().status)
        // This failure carries no message, unlike the duration refusal below.
        assertNull(events.last().message)
        // A failed row is not run again.
        assertNull(task(detect.entity).execute())
    }

    @Test
    fun aVideoShorterThanTheSettingIsRefusedWithItsMessage() {
        // The stub server serves min_template_duration 3000 under video_template_client_config
        // from the next settings fetch.
        AppServer.settings["video_template_client_config"] = JSONObject().put("min_template_duration", 3000)
        try {
            SettingsManager.setSettingsConfig(SettingsConfig(RuntimeEnvironment.getApplication()))
            SettingsManager.updateSettings(true)
            // The settings update is asynchronous. The loop waits at most 10 s, idling the main
            // looper so posted callbacks run, until VideoActionConfig reports 3000.
            val deadline = System.currentTimeMillis() + 10_000
            while ((getSettings(VideoActionConfigSettings::class) as VideoActionConfig).minTemplateDuration != 3000L &&
                System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // 2000 is below the 3000 minimum, so the task is refused before any detection.
            val result = runBlocking(Dispatchers.IO) { task(VideoTemplateDetectTaskEntity("s3", video(), duration = 2000)).execute()!! }
            assertEquals(30, result.status)
            assertEquals("205006", result.videoTemplateVideoDetectInfo!!.detectCode)
            // The message key ends in the same code that detectCode carries.
            assertEquals("dreamina_video_action_template_gen_fail_205006", events.last().message)
        } finally {
            // Clearing the served settings and fetching again in finally keeps the 3000 minimum
            // from reaching later cases, even when an assertion fails.
            AppServer.settings.clear()
            SettingsManager.updateSettings(true)
        }
    }
}
