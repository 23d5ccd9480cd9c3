// Stand-in for the Lynx media library's video engine element (engine not available here): a plain element
// holding a FrameLayout.
package com.bytedance.lynx.media

import android.content.Context
import android.widget.FrameLayout
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxVideoEngineUI(context: LynxContext?) : UISimpleView<FrameLayout>(context) {
    override fun createView(context: Context): FrameLayout = FrameLayout(context)
}
