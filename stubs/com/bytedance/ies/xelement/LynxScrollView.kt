// Stand-in for the Lynx x-element library's scroll view (engine not available here): a plain element
// holding a ScrollView.
package com.bytedance.ies.xelement

import android.content.Context
import android.widget.ScrollView
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxScrollView(context: LynxContext?) : UISimpleView<ScrollView>(context) {
    override fun createView(context: Context): ScrollView = ScrollView(context)
}
