/*
 * Overrides the callback, music range, background and time members of AbsRangeWaveAudioView with
 * empty bodies, so the callback is never called and the given range, colour and time are dropped.
 */
package com.mimenix.lynx.kit.internal

import android.content.Context
import android.util.AttributeSet
import com.mimenix.lynx.kit.view.audio.AbsRangeWaveAudioView

class EmptyRangeWaveAudioView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AbsRangeWaveAudioView(context, attrs, defStyleAttr) {
    override fun setCallback(callback: AbsRangeWaveAudioView.ICallback) {
    }

    override fun setMusicInfo(rangeInfo: AbsRangeWaveAudioView.AudioRangeInfo) {
    }

    override fun setBackground(color: String) {
    }

    override fun setCurrentTime(time: Long) {
    }
}
