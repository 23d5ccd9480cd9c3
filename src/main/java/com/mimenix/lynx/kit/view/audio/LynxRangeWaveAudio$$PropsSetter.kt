package com.mimenix.lynx.kit.view.audio

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxRangeWaveAudio$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    override fun setProperty(lynxUI: LynxBaseUI, s: String, styleDiff: StylesDiffMap) {
        val lynxRangeWaveAudio = lynxUI as LynxRangeWaveAudio
        when (s) {
            "music-info" -> lynxRangeWaveAudio.setMusicInfo(styleDiff.getMap(s))

            "background" -> lynxRangeWaveAudio.setBackground(styleDiff.getString(s))

            else -> super.setProperty(lynxUI, s, styleDiff)
        }
    }
}
