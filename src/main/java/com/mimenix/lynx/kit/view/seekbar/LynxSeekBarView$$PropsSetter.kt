/*
 * Applies props from Lynx to a LynxSeekBarView by name. Each value is read from the diff map with
 * the matching getter and passed to the view's setter. Names not listed here go to the base LynxUI
 * setter.
 */
package com.mimenix.lynx.kit.view.seekbar

import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.`LynxUI$$PropsSetter`

class `LynxSeekBarView$$PropsSetter` : `LynxUI$$PropsSetter`() {
    override fun setProperty(ui: LynxBaseUI?, name: String, value: StylesDiffMap?) {
        // The cast and the !! calls assume ui is a LynxSeekBarView and value is non-null. A
        // missing integer prop falls back to 0 for progress and secondaryProgress and to 100 for
        // max, the same as the @LynxProp defaults.
        val lynxSeekBarView = ui as LynxSeekBarView?
        when (name) {
            "progressTint" -> lynxSeekBarView!!.setProgressTint(value!!.getString(name))
            "progress"-> lynxSeekBarView!!.setProgress(value!!.getInt(name,0))
            "progressBackgroundTint" ->lynxSeekBarView!!.setProgressBackgroundTint(value!!.getString(name))
            "thumbTint" -> lynxSeekBarView!!.setThumbTint(value!!.getString(name))
            "max"-> lynxSeekBarView!!.setMaxProgress(value!!.getInt(name,100))
            "secondaryProgressTint"-> lynxSeekBarView!!.setSecondaryProgressTint(value!!.getString(name))
            "secondaryProgress"-> lynxSeekBarView!!.setSecondaryProgress(value!!.getInt(name,0))
            else -> super.setProperty(ui, name, value)
        }
    }
}
