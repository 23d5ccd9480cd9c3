/*
 * Applies changed props from a StylesDiffMap to a LynxCommonAudio by reading each named key with
 * its typed getter and passing the value to the matching setter. Any other name goes to the
 * UISimpleView setter, so base view props still apply.
 */
package com.mimenix.lynx.kit.view.audio

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxCommonAudio$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    override fun setProperty(lynxUI: LynxBaseUI, name: String, styleDiff: StylesDiffMap) {
        val lynxCommonAudio = lynxUI as LynxCommonAudio
        // Missing numbers read as 0 and missing booleans as false, so an absent duration or source
        // becomes 0 and an absent autoplay, repeat or force-autoplay becomes false.
        when (name) {
            "duration" -> lynxCommonAudio.setDuration(styleDiff.getInt(name, 0))
            "copyright_limit" -> lynxCommonAudio.setCopyRightLimit(styleDiff.getString(name))
            "repeat" -> lynxCommonAudio.setIsRepeat(styleDiff.getBoolean(name, false))
            "source" -> lynxCommonAudio.setSource(styleDiff.getInt(name, 0))
            "url" -> lynxCommonAudio.setUrl(styleDiff.getString(name))
            "title" -> lynxCommonAudio.setTitle(styleDiff.getString(name))
            "force-autoplay" -> lynxCommonAudio.setIsForceAutoPlay(
                styleDiff.getBoolean(
                    name, false
                )
            )

            "music-id" -> lynxCommonAudio.setMusicId(styleDiff.getString(name))
            "autoplay" -> lynxCommonAudio.setIsAutoPlay(styleDiff.getBoolean(name, false))
            else -> super.setProperty(lynxUI, name, styleDiff)
        }
    }
}
