/*
 * Clips the children to a rounded rectangle. dispatchDraw saves the canvas, clipRoundCorner sets a
 * rounded clip the size of the view, and the children draw inside it. The canvas is then restored
 * so the clip does not affect later drawing. The layout's own background is drawn before
 * dispatchDraw, so it is not clipped.
 */
package com.bytedance.dreamina.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lemon.dreamina.R

/**
 * A ConstraintLayout whose drawing is clipped to rounded corners of cornerRadius pixels; a
 * subclass reads round_radius from its layout attributes with initRoundAttributes.
 */
open class RoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val clipPath = Path()
    private val bounds = RectF()

    fun initRoundAttributes(view: View, attrs: AttributeSet?) {
        // Without attributes the current cornerRadius stays, and that radius is also the default
        // when round_radius is absent.
        attrs ?: return
        view.context.obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout).apply {
            cornerRadius = getDimension(R.styleable.RoundConstraintLayout_round_radius, cornerRadius)
            recycle()
        }
    }

    fun clipRoundCorner(canvas: Canvas) {
        // A radius of 0 or less skips clipping entirely.
        if (cornerRadius <= 0f) return
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(clipPath)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        clipRoundCorner(canvas)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
