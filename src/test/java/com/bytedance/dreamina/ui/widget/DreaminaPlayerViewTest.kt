/*
 * Runs DreaminaPlayerView against Robolectric's MediaPlayer shadow. The test registers media info,
 * loads a path, supplies the texture surface by hand, and polls until playback starts. It then
 * checks the listener events, the current URL and the play button's visibility. A second test
 * checks how resizePlayer fits the video box.
 */
package com.bytedance.dreamina.ui.widget

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DreaminaPlayerViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Hosts the view at a fixed size in the activity and idles, so it is measured and laid out.
     */
    private fun playerView(width: Int, height: Int): DreaminaPlayerView =
        DreaminaPlayerView(activity).also {
            activity.setContentView(FrameLayout(activity).apply { addView(it, FrameLayout.LayoutParams(width, height)) })
            shadowOf(Looper.getMainLooper()).idle()
        }

    @Test
    fun playsThroughTheEngineAndShowsThePlayButtonWhenPaused() {
        val video = "/sdcard/gen/clip.mp4"
        // Registers the path with a 6000 ms duration and no preparation delay, so the shadow
        // MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(6000, 0))
        val view = playerView(320, 180)
        val events = mutableListOf<String>()
        view.setPlayerListener(object : DreaminaPlayerView.DreaminaPlayerListenerAdapter {
            override fun onPrepare() { events += "prepare" }
        })
        view.setupPlayer(0, activity, true)
        view.loadData(video, videoWidth = 320, videoHeight = 180)
        // The load waits for the layout pass that its own view changes ask for.
        shadowOf(Looper.getMainLooper()).idle()
        view.player.setMute(true)
        val texture = view.videoContainer!!.getChildAt(0) as TextureView
        // Robolectric draws no hardware layer, so the system's surface callback is made here.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)

        // Polls for up to five real seconds, advancing the looper 50 ms each time, until playback
        // starts.
        val end = System.currentTimeMillis() + 5000
        while (!view.player.isPlaying() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // The failure message includes the events seen and the prepared flag.
        assertTrue("$events prepared=${view.isPrepared}", view.player.isPlaying())
        assertEquals(listOf("prepare"), events)
        assertEquals(video, view.curPlayUrl)
        // While playing, the play button is hidden; after a pause it is visible again.
        assertEquals(View.GONE, view.playButton!!.visibility)

        view.player.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, view.playButton!!.visibility)
        view.releasePlayer()
    }

    @Test
    fun theVideoFitsInsideThePreviewByItsLimitingSide() {
        val view = playerView(1000, 1000)
        val box: ViewGroup = view.videoContainer!!
        view.resizePlayer(1920, 1080)
        // 1920x1080 in 1000x1000 is width-limited: 1000 * 1080 / 1920 = 562.5, stored as 562;
        // portrait swaps the sides.
        assertEquals(1000 to 562, box.layoutParams.width to box.layoutParams.height)
        view.resizePlayer(1080, 1920)
        assertEquals(562 to 1000, box.layoutParams.width to box.layoutParams.height)
    }
}
