/*
 * Applies the music-info map and the background string from a StylesDiffMap to a
 * LynxRangeWaveAudio, and hands every other prop name to the UISimpleView setter.
 */
package com.mimenix.lynx.kit.view.audio

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxRangeWaveAudio$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    override fun setProperty(lynxUI: LynxBaseUI, name: String, styleDiff: StylesDiffMap) {
        val lynxRangeWaveAudio = lynxUI as LynxRangeWaveAudio
        // music-info is read as a whole map, and setMusicInfo checks its fields.
        when (name) {
            "music-info" -> lynxRangeWaveAudio.setMusicInfo(styleDiff.getMap(name))

            "background" -> lynxRangeWaveAudio.setBackground(styleDiff.getString(name))

            else -> super.setProperty(lynxUI, name, styleDiff)
        }
    }
}
