/*
 * Draws a progress bar as two stacked rectangles at the bottom of the view and turns touches into
 * a progress from 0 to 100. onTouchEvent maps each touch x through progressAt, stores the result
 * with setCurrPosition, then reports it: onSlideStart on down, onChange on move, and onFreeze on
 * up or cancel. Without a listener, or while canSlide returns false, touches are not consumed, and
 * progress set from code is only drawn.
 */
package com.bytedance.dreamina.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Hears a FloatSliderView: progress runs 0 to 100. */
interface OnFloatSliderChangeListener {
    fun onChange(progress: Float)
    fun onSlideStart(progress: Float)
    /** The finger is lifted at [progress]. */
    fun onFreeze(progress: Float)
    /**
     * Checked on every touch event, so returning false in the middle of a drag stops any further
     * callbacks.
     */
    fun canSlide(): Boolean
}

/**
 * A thin progress line that the user can drag; the played part is drawn white over a grey track.
 */
class FloatSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var position = 0f
    private var listener: OnFloatSliderChangeListener? = null
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(77, 255, 255, 255) }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * Thickness in px; a value of 0 or less falls back to 2 dp in onDraw.
     */
    private var lineWidth = 0

    fun setCurrPosition(progress: Float) {
        position = progress.coerceIn(0f, 100f)
        invalidate()
    }

    fun setOnSliderChangeListener(listener: OnFloatSliderChangeListener) {
        this.listener = listener
    }

    fun setLineWidth(width: Int) {
        lineWidth = width
        invalidate()
    }

    private fun progressAt(x: Float): Float {
        val track = width - paddingLeft - paddingRight
        if (track <= 0) return 0f
        // With width 220 and padding 10 on each side, the track is 200, so x 60 gives (60 - 10) /
        // 200 * 100 = 25.
        return ((x - paddingLeft) / track * 100f).coerceIn(0f, 100f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val l = listener ?: return false
        if (!l.canSlide()) return false
        val progress = progressAt(event.x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                setCurrPosition(progress)
                l.onSlideStart(progress)
            }
            MotionEvent.ACTION_MOVE -> {
                setCurrPosition(progress)
                l.onChange(progress)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setCurrPosition(progress)
                l.onFreeze(progress)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val line = if (lineWidth > 0) lineWidth else (2 * resources.displayMetrics.density).toInt()
        val bottom = (height - paddingBottom).toFloat()
        val top = bottom - line
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        canvas.drawRect(left, top, right, bottom, trackPaint)
        // The fill width scales with position: 25 over a 200 px track covers 50 px from the left.
        canvas.drawRect(left, top, left + (right - left) * position / 100f, bottom, progressPaint)
    }
}
