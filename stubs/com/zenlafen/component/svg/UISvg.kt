// Stand-in for the Lynx engine's svg element (engine not available here): a plain element
// holding an ImageView.
package com.zenlafen.component.svg

import android.content.Context
import android.widget.ImageView
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.view.UISimpleView

class UISvg(context: LynxContext?) : UISimpleView<ImageView>(context) {
    override fun createView(context: Context): ImageView = ImageView(context)
}
