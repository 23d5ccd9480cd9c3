package com.mimenix.lynx.kit.view.audio

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The host's waveform view behind lv-range-wave-audio: it shows a range of a track and reports
 * drags of the play position.
 */
abstract class AbsRangeWaveAudioView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /** What the view reports: the play position where a drag starts and where it ends. */
    interface ICallback {
        fun onDragStart(currentTime: Long)

        fun onDragEnd(currentTime: Long)
    }

    /** The track at [path] and the part of it shown, in milliseconds. */
    data class AudioRangeInfo(
        val path: String,
        val totalDuration: Long,
        val sourceStart: Long,
        val sourceDuration: Long,
    )

    /** Called once the element is set up. */
    open fun initialize() {}

    abstract fun setCallback(callback: ICallback)

    abstract fun setMusicInfo(rangeInfo: AudioRangeInfo)

    abstract fun setBackground(color: String)

    abstract fun setCurrentTime(time: Long)
}
