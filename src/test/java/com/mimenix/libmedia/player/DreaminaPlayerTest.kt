/*
 * Runs DreaminaPlayer on local files under Robolectric and follows its listener callbacks. Each
 * test first registers media info for a path with ShadowMediaPlayer. It then calls init, setMute,
 * setVideoUrl and prepare2 in that order and waits for the prepared event carrying the duration.
 * waitFor polls the shared event list while advancing the main looper. The cases are playing to
 * completion, a disable-play tag that holds start until it is removed, and a pause queued right
 * after a start.
 */
package com.mimenix.libmedia.player

import android.os.Looper
import com.mimenix.libmedia.player.strategy.PlayerOptions
import com.ss.ttvideoengine.utils.Error
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DreaminaPlayerTest {

    /**
     * A CopyOnWriteArrayList is used because callbacks can append from another thread while
     * waitFor reads the list.
     */
    private val events = CopyOnWriteArrayList<String>()
    private val listener = object : DreaminaPlayer.PlayerListener {
        override fun onError(error: Error?) { events += "error" }
        override fun onPrepared(videoWidth: Int, videoHeight: Int, duration: Int) { events += "prepared:$duration" }
        override fun onPlaying() { events += "playing" }
        override fun onCompletion() { events += "completion" }
    }

    private fun waitFor(event: String) {
        val end = System.currentTimeMillis() + 5000
        // The loop runs for up to five seconds. Each pass advances the main looper by 50 ms so
        // posted and delayed callbacks run, then sleeps 10 ms so other threads can make progress.
        while (event !in events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // The failure message lists the events seen so far, which shows which step never arrived.
        assertTrue("$event not in $events", event in events)
    }

    @Test
    fun playsALocalVideoToTheEnd() {
        val path = "/sdcard/clip.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(2000, 0))
        val player = DreaminaPlayer(false, PlayerOptions())
        player.setPlayerListener(listener)
        player.init()
        player.setMute(true)
        player.setVideoUrl(isLocal = true, videoUrl = path)
        player.prepare2()
        // The 2000 in the awaited event is the duration given in the MediaInfo above.
        waitFor("prepared:2000")

        player.start()
        waitFor("playing")
        assertTrue(player.isPlaying)
        waitFor("completion")
        // Comparing the exact list also proves there was no error event and no repeated callback.
        assertEquals(listOf("prepared:2000", "playing", "completion"), events.toList())
        player.release2()
    }

    @Test
    fun aDisablePlayTagHoldsPlaybackUntilRemoved() {
        val path = "/sdcard/held.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(5000, 0))
        val player = DreaminaPlayer(false, PlayerOptions())
        player.setPlayerListener(listener)
        player.init()
        player.setMute(true)
        player.setVideoUrl(isLocal = true, videoUrl = path)
        player.prepare2()
        waitFor("prepared:5000")

        // With false, the "dialog" tag holds playback. Passing true for the same tag below lets
        // the second start go ahead.
        player.setDisablePlayTag("dialog", false)
        player.start()
        // The pause gives any start work time to run before isPlaying is read, so a player that
        // ignored the tag would show up as playing.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, player.isPlaying)

        player.setDisablePlayTag("dialog", true)
        player.start()
        waitFor("playing")
        player.release2()
    }

    @Test
    fun aPauseRightAfterStartKeepsThePlayerPaused() {
        val path = "/sdcard/paused.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(5000, 0))
        val player = DreaminaPlayer(false, PlayerOptions())
        player.setPlayerListener(listener)
        player.init()
        player.setMute(true)
        player.setVideoUrl(isLocal = true, videoUrl = path)
        player.prepare2()
        waitFor("prepared:5000")

        // the player's thread is still busy when the pause follows the start
        val busy = CountDownLatch(1)
        // The player's executor is blocked on the latch, so start and pause3 queue behind this
        // task and run in call order once it is released.
        player.executor.execute { busy.await() }
        player.start()
        player.pause3()
        busy.countDown()
        // An empty task submitted after both and awaited with get ensures start and pause3 have
        // both run before isPlaying is checked.
        player.executor.submit {}.get()
        assertEquals(false, player.isPlaying)
        player.release2()
    }
}
