// Stand-in for the Lynx engine's svg element (engine not available here): a plain element
// holding an ImageView.
package com.lynx.component.svg

import android.content.Context
import android.widget.ImageView
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.view.UISimpleView

class UISvg(context: LynxContext?) : UISimpleView<ImageView>(context) {
    override fun createView(context: Context): ImageView = ImageView(context)
}
