/*
 * Runs DefaultVideoPlayer in a Robolectric activity against a shadow media player and checks when
 * a looping clip starts and how it repeats. The listener appends to events, and onController
 * captures the controller the player hands out. pass advances real time and the main looper
 * together in 50 ms steps.
 */
package com.weltatra.common

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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
class DefaultVideoPlayerTest {

    @Test
    fun showsTheVideoAfterTheDelayPlaysItAndLoops() {
        val url = "https://cdn.example/clip.mp4"
        // Registers the URL with the shadow player as a 1000 ms clip with no preparation delay, so
        // one run lasts about a second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 0))
        val events = mutableListOf<String>()
        var controller: IVideoPlayerController? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            DefaultVideoPlayer(
                modifier = Modifier.size(120.dp),
                videoUrl = url,
                thumbnailUrl = null,
                loop = true,
                listener = object : IVideoPlayerStatusListener {
                    override fun onVideoStarted() { events += "started" }
                    override fun onVideoCompleted() { events += "completed" }
                },
                onController = { controller = it },
            )
        }
        // The player's delay runs on real time, the frames on the looper's clock.
        fun pass(ms: Long) = repeat((ms / 50).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
        // Twenty 50 ms steps. By then the player must have handed over a PlayerController and
        // started exactly once.
        pass(1000)
        assertTrue(controller is PlayerController)
        assertEquals(listOf("started"), events)

        pass(2500)
        // Another 2500 ms covers more than two runs of the 1000 ms clip, so with loop on at least
        // two completions follow. take(3) ignores any later events.
        assertEquals(listOf("started", "completed", "completed"), events.take(3))
    }
}
