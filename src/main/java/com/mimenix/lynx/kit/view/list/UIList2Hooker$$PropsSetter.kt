/*
 * Property setter for UIList2Hooker that adds no properties of its own: every key and value goes
 * straight to the UIList setter.
 */
package com.mimenix.lynx.kit.view.list

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.list.`UIList$$PropsSetter`

open class `UIList2Hooker$$PropsSetter` : `UIList$$PropsSetter`() {
    public override fun setProperty(ui: LynxBaseUI?, key: String?, value: StylesDiffMap?) {
        super.setProperty(ui, key, value)
    }
}
