/*
 * Applies changed Lynx props to a LynxCommonEditor. It reads each value from the StylesDiffMap by
 * name and calls the matching setter. Unknown names go to the UISimpleView setter so shared props
 * keep working.
 */
package com.mimenix.lynx.kit.view.commonedit

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxCommonEditor$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    override fun setProperty(
        ui: LynxBaseUI?,
        name: String,
        props: StylesDiffMap?
    ) {
        val editorUI = ui as LynxCommonEditor?
        when (name) {
            "text" -> {
                val text = props!!.getString(name)
                editorUI!!.setText(text)

            }
            "estimate_enable" -> {
                // When the prop is absent, false is used. The two int props below fall back to 0
                // the same way.
                val enable = props!!.getBoolean(name, false)
                editorUI!!.setEsTimateEnable(enable)
            }
            "selection_start" -> {
                val index = props!!.getInt(name, 0)
                editorUI!!.setSelectionStart(index)

            }
            "selection_end" -> {
                val index = props!!.getInt(name, 0)
                editorUI!!.setSelectionEnd(index)
            }
            else -> super.setProperty(ui, name, props)
        }
    }
}
