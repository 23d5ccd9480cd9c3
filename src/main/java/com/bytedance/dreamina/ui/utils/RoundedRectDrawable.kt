package com.bytedance.dreamina.ui.utils

import android.graphics.drawable.GradientDrawable

/** A rectangle filled with [color], its corners rounded by [radius] px. */
fun roundedRectDrawable(radius: Float, color: Int): GradientDrawable = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    cornerRadius = radius
    setColor(color)
}
