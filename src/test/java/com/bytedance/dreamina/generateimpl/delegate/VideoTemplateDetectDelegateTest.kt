/*
 * Tests the touchable toast tips that VideoTemplateDetectDelegate shows as the shared
 * VideoTemplateDetectService reports detection progress, using Robolectric and a local stub
 * server. Before each test the API host is pointed at the server. openHost then puts the
 * delegate's host fragment in a FragmentActivity. awaitTip polls the latest dialog for a showing
 * toast with a given text. detectUntil waits on a listener latch for one status and then runs the
 * main looper, so the tip is in place before it is read. One test follows the success tip's button
 * to VideoActionActivity; the other checks which states leave the earlier tip in place.
 */
package com.bytedance.dreamina.generateimpl.delegate

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.videoaction.VideoActionActivity
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.DetectInfo
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectService
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectServiceListener
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectStatus
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.ui.popup.builder.touchabletoast.DreaminaTouchableToast
import com.bytedance.dreamina.utils.context.ContextExt
import com.lemon.dreamina.R
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoTemplateDetectDelegateTest {

    class HostFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            View(inflater.context)
    }

    @Before
    fun pointApiHostAtServer() {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
    }

    private fun openHost(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = HostFragment()
        // The delegate is built and not kept; the fragment is committed afterwards with commitNow,
        // so the delegate exists before the host is created.
        VideoTemplateDetectDelegate(host)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        return activity
    }

    /**
     * Each call makes a new temporary .mp4 holding 256 bytes that count up from 0 and wrap to
     * negative after 127. It is only a file that exists and is not a real video.
     */
    private fun video(): String = File.createTempFile("template", ".mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }.path

    private fun awaitTip(text: String): DreaminaTouchableToast? {
        // Ten seconds of wall-clock time. Each pass runs the queued main-thread tasks, and the
        // sleep gives the service's own threads time to move on.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val tip = ShadowDialog.getLatestDialog() as? DreaminaTouchableToast
            // Both checks are needed because an older tip can still be the latest dialog while the
            // expected text has not arrived yet.
            if (tip?.isShowing == true && tip.findViewById<TextView>(R.id.popup_touchable_toast_text).text.toString() == text) return tip
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun aDetectedTemplateOffersTheVideoActionPage() {
        val activity = openHost()
        // Detection runs on the shared singleton, so every open host's delegate may react to this
        // task.
        VideoTemplateDetectService.instance.detect(
            VideoTemplateDetectTaskEntity("detect-1", video(), duration = 4000, width = 720, height = 1280)
        )

        val tip = awaitTip("dreamina_video_action_template_detect_success")!!
        // Clicking the tip's button should start VideoActionActivity with report data from page
        // "home" and enter-from "go_to_see".
        tip.findViewById<TextView>(R.id.popup_touchable_toast_button).performClick()

        // Under Robolectric the start is only recorded; nextStartedActivity returns the recorded
        // intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActionActivity::class.java.name, started.component?.className)
        val reportData = started.getSerializableExtra("video_action_report_data") as GenerateReportData
        assertEquals("home", reportData.fromPage)
        assertEquals("go_to_see", reportData.enterFrom)
    }

    /** Detects and waits for the step [status], then lets the main thread show what it shows. */
    private fun detectUntil(entity: VideoTemplateDetectTaskEntity, status: VideoTemplateDetectStatus) {
        // A one-shot latch. The listener also checks the submitId, because the shared service can
        // report changes for other tasks.
        val reached = CountDownLatch(1)
        val listener = object : VideoTemplateDetectServiceListener {
            override fun onDetectChange(detectInfo: DetectInfo) {
                if (detectInfo.submitId == entity.submitId && detectInfo.status == status) reached.countDown()
            }
        }
        VideoTemplateDetectService.instance.addListener(listener)
        VideoTemplateDetectService.instance.detect(entity)
        // The test fails if the status is not reached within ten seconds. After that the listener
        // is removed, so later detections cannot count it down.
        assertTrue(reached.await(10, TimeUnit.SECONDS))
        VideoTemplateDetectService.instance.removeListener(listener)
        // The status callback may arrive off the main thread, so the looper is idled to let the
        // delegate's UI reaction run before the caller reads the dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when the latest dialog is not a touchable toast or has no text view.
     */
    private fun latestTipText(): String? =
        (ShadowDialog.getLatestDialog() as? DreaminaTouchableToast)?.findViewById<TextView>(R.id.popup_touchable_toast_text)?.text?.toString()

    @Test
    fun tipsSkipFailuresWithoutMessageAndTheVideoActionPage() {
        openHost()
        // The skipped crop says it is detecting; the failed upload that follows has no message.
        detectUntil(VideoTemplateDetectTaskEntity("detect-2", "/no/such/video.mp4", duration = 4000), VideoTemplateDetectStatus.DetectFailed)
        // The missing video ends in DetectFailed, but the latest tip is still the detecting one,
        // so that failure shows no new tip.
        assertEquals("dreamina_video_action_template_detecting", latestTipText())

        // On the video action page itself no tip is shown, not even for a success.
        Robolectric.buildActivity(VideoActionActivity::class.java).setup()
        detectUntil(VideoTemplateDetectTaskEntity("detect-3", video(), duration = 4000), VideoTemplateDetectStatus.DetectSuccess)
        assertEquals("dreamina_video_action_template_detecting", latestTipText())
    }
}
