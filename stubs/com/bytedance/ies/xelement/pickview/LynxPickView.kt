// Stand-in for the Lynx x-element library's picker view (engine not available here): a plain element
// holding a LinearLayout.
package com.bytedance.ies.xelement.pickview

import android.content.Context
import android.widget.LinearLayout
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxPickView(context: LynxContext?) : UISimpleView<LinearLayout>(context) {
    override fun createView(context: Context): LinearLayout = LinearLayout(context)
}
