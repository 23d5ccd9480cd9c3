package com.mimenix.lynx.kit.debug.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Two views one above the other: the first gets [split] of the height, the second the rest.
 */
class SplitLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var split: Float = 1f
        private set

    init {
        orientation = VERTICAL
    }

    /** Moves the split to [value] (0..1), sliding there when [animate]. */
    fun updateSplit(value: Float, animate: Boolean) {
        val target = value.coerceIn(0f, 1f)
        if (!animate) return applySplit(target)
        android.animation.ValueAnimator.ofFloat(split, target).apply {
            addUpdateListener { applySplit(it.animatedValue as Float) }
        }.start()
    }

    private fun applySplit(value: Float) {
        split = value
        for (i in 0 until childCount) {
            val lp = getChildAt(i).layoutParams as LayoutParams
            lp.height = 0
            lp.weight = if (i == 0) value else (1f - value) / (childCount - 1).coerceAtLeast(1)
            getChildAt(i).layoutParams = lp
        }
        requestLayout()
    }
}
