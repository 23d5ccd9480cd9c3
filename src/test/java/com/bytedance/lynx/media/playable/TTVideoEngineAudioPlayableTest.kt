/*
 * Plays an audio url through the audio playable on top of Robolectric's media player shadow. It
 * checks the results reported to the invocation callback and the engine state after prepare. Each
 * result is logged as "code:value", using the payload's int value when a payload is present. play
 * is called once before prepare to see it refused, and the main looper is idled so that posted
 * work runs.
 */
package com.bytedance.lynx.media.playable

import android.os.Looper
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class TTVideoEngineAudioPlayableTest {

    @Test
    fun aPagesAudioPlaysOnceItIsPreparedWithTheGivenSettings() {
        val url = "https://cdn.example/track.mp3"
        // Registers the url with the shadow player with a duration of 4000 ms and no preparation
        // delay, so prepare can succeed and getDuration has a value to report.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(4000, 0))
        val codes = mutableListOf<String>()
        val callback = object : IVideoEnginePlayable.IVideoEnginePlayableInvocationCallback {
            override fun onResult(code: Int, payload: IVideoEnginePlayable.IVideoEnginePlayableInvocationPayload?, value: Int, message: String?) {
                codes += "$code:${payload?.getIntValue() ?: value}"
            }
        }
        var engine: TTVideoEngine? = null
        val playable = TTVideoEngineAudioPlayable(RuntimeEnvironment.getApplication())
        playable.attachMediaView()
        playable.setVideoEngineCallback(object : VideoEngineCallback {
            // The engine is captured when it is prepared, so its playback state, looping and mute
            // can be checked afterwards.
            override fun onPrepared(e: TTVideoEngine) { engine = e }
        })
        playable.applyParams(mapOf("play_url" to url, "loop" to true, "muted" to true))

        // Expected results: play before prepare gives code 7 with value -1. prepare and then play
        // each give 0:0, and getDuration gives 0 with 4000.
        playable.play(callback)
        playable.prepare(callback)
        shadowOf(Looper.getMainLooper()).idle()
        playable.play(callback)
        playable.getDuration(callback)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("7:-1", "0:0", "0:0", "0:4000"), codes)
        assertEquals(TTVideoEngine.PLAYBACK_STATE_PLAYING, engine!!.getPlaybackState())
        assertEquals(true, engine!!.getLooping(false))
        assertEquals(true, engine!!.isMute)
        playable.destroy()
    }
}
