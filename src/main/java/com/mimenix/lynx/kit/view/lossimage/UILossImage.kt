/*
 * Backs the loss-image element with a plain ImageView, which createView builds new for each
 * context it is given.
 */
package com.mimenix.lynx.kit.view.lossimage

import android.content.Context
import android.widget.ImageView
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

/** The loss-image element: an image view. */
class UILossImage(context: LynxContext) : LynxUI<ImageView>(context) {
    override fun createView(context: Context): ImageView = ImageView(context)
}
