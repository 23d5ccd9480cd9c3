/*
 * Plays a video and a separate audio track together through DreaminaVideoAudioPlayer bound to a
 * TextureView, then checks the event order and a pause. Both paths get 8000 ms of media info in
 * ShadowMediaPlayer, so prepare reports that duration. After bindView, the texture listener is
 * called with a 320x180 SurfaceTexture. The listener, both sources and looping are then set before
 * play is called.
 */
package com.mimenix.libmedia.player

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import com.mimenix.libmedia.player.strategy.PlayerOptions
import com.ss.ttvideoengine.utils.Error
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class DreaminaVideoAudioPlayerTest {

    @Test
    fun playsAVideoWithItsOwnSoundTrackAndPausesBoth() {
        val video = "/sdcard/gen/video.mp4"
        val audio = "/sdcard/gen/voice.m4a"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(8000, 0))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(8000, 0))
        val events = CopyOnWriteArrayList<String>()
        // Two option sets are passed, and only the first overrides a default, with displayMode =
        // 3.
        val player = DreaminaVideoAudioPlayer(false, PlayerOptions(displayMode = 3), PlayerOptions())
        val textureView = TextureView(RuntimeEnvironment.getApplication())
        player.bindView(textureView, hasAudio = true)
        // Robolectric draws no hardware layer, so the system's surface callback is made here.
        textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        player.setListener(object : DreaminaVideoAudioPlayer.VideoAudioPlayerListener {
            override fun onPrepared(duration: Int) { events += "prepared:$duration" }
            override fun onError(error: Error) { events += "error" }
            override fun onPlaying() { events += "playing" }
            override fun onPause() { events += "pause" }
        })
        player.setDataSource(videoUrl = video, audioUrl = audio)
        player.setLoop(true)
        player.play()

        val end = System.currentTimeMillis() + 5000
        // The loop polls for up to five seconds, advancing the main looper 50 ms per pass, until
        // the playing event appears.
        while ("playing" !in events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // The exact list requires a single prepared event for the pair of sources, followed by
        // playing, with no error.
        assertEquals(listOf("prepared:8000", "playing"), events.toList())
        assertTrue(player.isPlaying())
        // getPlayUrl reports the video path, not the audio path.
        assertEquals(video, player.getPlayUrl())

        player.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, player.isPlaying())
        // After pause and a looper drain, playback must have stopped and the latest event must be
        // pause.
        assertEquals("pause", events.last())
        player.destroy()
    }
}
