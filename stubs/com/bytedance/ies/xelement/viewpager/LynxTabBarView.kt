// Stand-in for the Lynx x-element library's TabBarView element (engine not available here): a plain element
// holding a FrameLayout.
package com.bytedance.ies.xelement.viewpager

import android.content.Context
import android.widget.FrameLayout
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxTabBarView(context: LynxContext?) : UISimpleView<FrameLayout>(context) {
    override fun createView(context: Context): FrameLayout = FrameLayout(context)
}
