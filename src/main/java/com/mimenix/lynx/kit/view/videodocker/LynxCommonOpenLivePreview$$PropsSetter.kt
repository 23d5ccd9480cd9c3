/*
 * Applies a single Lynx prop key to a LynxCommonOpenLivePreview, handling only "room". Every other
 * key goes to the UISimpleView props setter, so the base view props still take effect.
 */
package com.mimenix.lynx.kit.view.videodocker

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

/**
 * Applies Lynx props to [LynxCommonOpenLivePreview], delegating unknown ones to the parent setter.
 */
class `LynxCommonOpenLivePreview$$PropsSetter` :
    `UISimpleView$$PropsSetter`() {
    override fun setProperty(ui: LynxBaseUI, key: String, styles: StylesDiffMap) {
        // The cast throws ClassCastException if the setter is paired with any other UI type.
        val element: LynxCommonOpenLivePreview = ui as LynxCommonOpenLivePreview
        when (key) {
            "room" -> {
                element.setRoom(styles.getString(key))
            }
            else -> super.setProperty(ui, key, styles)
        }
    }

}
