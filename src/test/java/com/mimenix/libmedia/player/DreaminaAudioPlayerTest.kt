/*
 * Plays a local audio file through DreaminaAudioPlayer under Robolectric and checks its audio
 * focus handling. ShadowMediaPlayer is given the file's media info first so that prepare can
 * succeed. Preparing and starting post work to the main looper, which the test drains before each
 * check. Losing focus is then simulated through the last focus request recorded by the shadow
 * AudioManager.
 */
package com.mimenix.libmedia.player

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import com.ss.ttvideoengine.TTVideoEngine
import kotlinx.coroutines.runBlocking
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
class DreaminaAudioPlayerTest {

    @Test
    fun playsWithAudioFocusAndPausesWhenFocusIsLost() = runBlocking {
        val path = "/sdcard/voice.m4a"
        // MediaInfo takes a duration of 3000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 0))
        // The player is created with initPause = true, yet the explicit startPlay below must still
        // reach the playing state.
        val player = DreaminaAudioPlayer(initPause = true, tag = "test")
        var prepared = false
        player.listener = object : DreaminaAudioPlayer.PlayerListener {
            override fun onPrepared() { prepared = true }
        }
        player.getVideoEngine().setLocalURL(path)
        player.prepare()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prepared)

        player.startPlay()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TTVideoEngine.PLAYBACK_STATE_PLAYING, player.getVideoEngine().getPlaybackState())

        val audio = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        // The focus request the player made is the last one recorded. Its listener is called
        // directly with AUDIOFOCUS_LOSS, as the system would call it.
        val focus = audio.lastAudioFocusRequest
        focus.audioFocusRequest.onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertEquals(TTVideoEngine.PLAYBACK_STATE_PAUSED, player.getVideoEngine().getPlaybackState())
        // Releasing the player stops it from staying active after the test ends.
        player.release()
    }
}
