package com.mimenix.lynx.kit.view.audio

import android.content.Context
import com.mimenix.lynx.kit.internal.EmptyRangeWaveAudioView

/**
 * The audio views the audio elements show, as the host registers them; the waveform shows an
 * empty view until the host sets its own.
 */
object CommonAudioInitializer {
    private val registry = Registry()

    fun getRegistry(): Registry = registry

    class Registry {
        var audioRangeWaveView: (Context) -> AbsRangeWaveAudioView = { EmptyRangeWaveAudioView(it) }

        /** The creators as registered now. */
        fun build(): Creators = Creators(audioRangeWaveView)
    }

    class Creators(private val rangeWaveView: (Context) -> AbsRangeWaveAudioView) {
        fun audioRangeWaveView(): (Context) -> AbsRangeWaveAudioView = rangeWaveView
    }
}
