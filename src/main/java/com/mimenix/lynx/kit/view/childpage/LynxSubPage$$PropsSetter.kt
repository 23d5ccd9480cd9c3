/*
 * Applies one changed property to a LynxSubPage: the three known names read the value stored under
 * that same name in the diff map and go to the page's setters, and any other name goes to the
 * parent setter.
 */
package com.mimenix.lynx.kit.view.childpage

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxSubPage$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    override fun setProperty(ui: LynxBaseUI?, name: String?, value: StylesDiffMap?) {
        val page = ui as LynxSubPage
        when (name!!) {
            "schema" -> page.setSchema(value!!.getString(name))
            "data" -> page.setData(value!!.getMap(name))
            "lynxview-key" -> page.setLynxViewKey(value!!.getString(name))
            else -> super.setProperty(ui, name, value)
        }
    }
}
