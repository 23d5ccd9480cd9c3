/*
 * Routes property updates for LynxJSONViewer. Each of the three size properties is read as a
 * string from the diff map under its own name and handed to the viewer setter of the same name,
 * and any other name falls through to the UISimpleView setter.
 */
package com.mimenix.lynx.kit.view.json

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

open class `LynxJSONViewer$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    public override fun setProperty(ui: LynxBaseUI?, name: String, value: StylesDiffMap?) {
        val viewer = ui as LynxJSONViewer?
        when (name) {
            "item-padding" -> viewer!!.setItemPadding(value!!.getString(name))
            "level-offset" -> viewer!!.setLevelOffset(value!!.getString(name))
            "text-size" -> viewer!!.setTextSize(value!!.getString(name))
            else -> super.setProperty(ui, name, value)
        }
    }
}
