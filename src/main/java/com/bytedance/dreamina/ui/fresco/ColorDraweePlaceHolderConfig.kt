/*
 * Supplies Fresco drawee placeholders as one flat colour resolved from a colour resource id.
 */
package com.bytedance.dreamina.ui.fresco

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.facebook.drawee.interfaces.DraweePlaceHolderConfig

/** A placeholder of one colour resource. */
class ColorDraweePlaceHolderConfig(private val colorRes: Int) : DraweePlaceHolderConfig {
    /**
     * A new ColorDrawable is built on each call, with the colour resolved against the context
     * passed in.
     */
    override fun getPlaceHolder(context: Context): Drawable =
        ColorDrawable(ContextCompat.getColor(context, colorRes))
}
