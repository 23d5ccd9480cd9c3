/*
 * Applies Lynx properties to a LynxAdComponentView. "ad-id" and "type" are read as strings and
 * passed to their setters, and any other name goes to the UISimpleView setter.
 */
package com.mimenix.lynx.kit.view.ad

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxAdComponentView$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    override fun setProperty(ui: LynxBaseUI, name: String, value: StylesDiffMap) {
        // The `as` cast throws ClassCastException if this setter is used with any other UI class.
        val view = ui as LynxAdComponentView
        when (name) {
            "ad-id" -> view.setAdId(value.getString(name))
            "type" -> view.setType(value.getString(name))
            else -> super.setProperty(ui, name, value)
        }
    }
}
