/*
 * Builds a suggestion bubble in code: a single-line text view in white at a fixed text size, with
 * padding and a rounded, filled background, all set once when it is created.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2.view.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.dreamina.ui.utils.DisplayUtils

/** One suggested prompt, shown as a rounded bubble of one line. */
class BubbleTextView(context: Context) : AppCompatTextView(context) {
    init {
        maxLines = 1
        textSize = 13f
        setTextColor(Color.WHITE)
        // The horizontal padding is twice the vertical. Each value goes through DisplayUtils
        // rather than being used as raw pixels.
        setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(6))
        background = GradientDrawable().apply {
            // The corner radius and the fill colour both sit on this one GradientDrawable.
            // Assigning it replaces any background the view had.
            cornerRadius = DisplayUtils.dpToPxFloat(16)
            setColor(Color.parseColor("#33FFFFFF"))
        }
    }
}
