// Stand-in for the Lynx x-element library's text element (engine not available here): a plain element
// holding a TextView.
package com.bytedance.ies.xelement.text.text

import android.content.Context
import android.widget.TextView
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxTextUI(context: LynxContext?) : UISimpleView<TextView>(context) {
    override fun createView(context: Context): TextView = TextView(context)
}
