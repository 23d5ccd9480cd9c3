package com.mimenix.lynx.kit.view.audio

import android.content.Context
import com.mimenix.lynx.kit.internal.EmptyCommonAudioView
import com.mimenix.lynx.kit.internal.EmptyRangeWaveAudioView

/**
 * The audio views the audio elements show, as the host registers them; the waveform and the
 * player show empty views until the host sets its own.
 */
object CommonAudioInitializer {
    private val registry = Registry()

    fun getRegistry(): Registry = registry

    class Registry {
        var audioRangeWaveView: (Context) -> AbsRangeWaveAudioView = { EmptyRangeWaveAudioView(it) }
        var audioView: (Context) -> CommonAudioView = { EmptyCommonAudioView(it) }

        /** The creators as registered now. */
        fun build(): Creators = Creators(audioRangeWaveView, audioView)
    }

    class Creators(
        private val rangeWaveView: (Context) -> AbsRangeWaveAudioView,
        private val audioView: (Context) -> CommonAudioView,
    ) {
        fun audioRangeWaveView(): (Context) -> AbsRangeWaveAudioView = rangeWaveView

        fun audioView(): (Context) -> CommonAudioView = audioView
    }
}
