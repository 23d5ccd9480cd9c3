package com.mimenix.lynx.kit.view.nestedscroll

import android.content.Context
import androidx.core.widget.NestedScrollView
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

/** The x-scroll-view element: a scroll view that takes part in its parents' nested scrolling. */
class LynxNestedScrollView(context: LynxContext) : UISimpleView<NestedScrollView>(context) {
    override fun createView(context: Context): NestedScrollView = NestedScrollView(context)
}
