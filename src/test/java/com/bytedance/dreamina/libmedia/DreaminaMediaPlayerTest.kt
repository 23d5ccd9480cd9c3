/*
 * Drives DreaminaMediaPlayer on Robolectric's ShadowMediaPlayer with fake media info, advancing
 * the main looper clock to move the player through its states. A start called before preparation
 * is deferred until the player is prepared. Progress is reported as a fraction of the duration.
 * Pause, stop and release show up in getState. A start after stop plays again, even with the
 * shadow set to emulate errors for calls in invalid states.
 */
package com.bytedance.dreamina.libmedia

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DreaminaMediaPlayerTest {

    /**
     * idleFor moves the fake clock forward by ms and runs every task that comes due; 0 runs only
     * what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    @Test
    fun aStartBeforePreparationPlaysOncePreparedAndReportsProgress() {
        val path = "/sdcard/music.mp3"
        // MediaInfo(6000, 100) means a 6000 ms duration and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(6000, 100))
        val player = DreaminaMediaPlayer()
        player.setDataSource(path)
        player.prepareAsync()
        player.start()
        idle()
        // With no time advanced, preparation has not finished, so the deferred start has not run.
        assertEquals(DreaminaMediaPlayer.State.PREPARING, player.getState().value)

        idle(1600)
        assertEquals(DreaminaMediaPlayer.State.PLAYING, player.getState().value)
        // After 1600 ms: 100 ms go to preparing and about 1500 ms are played out of 6000, which
        // gives about 0.25. The range allows for when progress is sampled.
        assertTrue(player.getProgress().value in 0.2f..0.3f)

        player.pause()
        idle()
        assertEquals(DreaminaMediaPlayer.State.PAUSED, player.getState().value)
        player.release()
        idle()
        assertEquals(DreaminaMediaPlayer.State.RELEASED, player.getState().value)
    }

    @Test
    fun aStartAfterStopPlaysAgain() {
        val path = "/sdcard/clip.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(6000, 100))
        // as on a device, a call in a state that does not take it reports an error
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        val player = DreaminaMediaPlayer()
        player.setDataSource(path)
        player.prepareAsync()
        player.start()
        idle(200)
        player.stop()
        idle()
        assertEquals(DreaminaMediaPlayer.State.STOPPED, player.getState().value)

        // After stop, an Android MediaPlayer must be prepared again before it plays; this start
        // still reaches PLAYING within 200 ms.
        player.start()
        idle(200)
        assertEquals(DreaminaMediaPlayer.State.PLAYING, player.getState().value)
        player.release()
        idle()
    }
}
