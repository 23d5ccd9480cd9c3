// Stand-in for the Lynx x-element library's picker column (engine not available here): a
// NumberPicker that tells its listener each value the user picks.
package com.bytedance.ies.xelement.pickview

import android.content.Context
import android.widget.NumberPicker
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxPickerViewColumn(context: LynxContext?, private val listener: ColumnListener) :
    UISimpleView<NumberPicker>(context) {

    fun interface ColumnListener {
        fun onValueChanged(column: LynxPickerViewColumn, index: Int)
    }

    override fun createView(context: Context): NumberPicker = NumberPicker(context).apply {
        setOnValueChangedListener { _, _, index -> listener.onValueChanged(this@LynxPickerViewColumn, index) }
    }
}
