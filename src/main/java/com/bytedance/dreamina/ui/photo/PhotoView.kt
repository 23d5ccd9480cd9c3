/*
 * Keeps two matrices: a base fit computed from the drawable and view sizes, and a supplementary
 * one holding the user's zoom and pan. configureBounds multiplies them into mMatrix, which onDraw
 * applies before handleOnDraw. Touches feed a scale detector that zooms the supplementary matrix
 * and a gesture detector whose scrolls pan it once zoomed. bindPhoto clears the zoom and pan for
 * each new bitmap.
 */
package com.bytedance.dreamina.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that fits its photo into the view and lets the user zoom with two fingers and pan by
 * dragging. Subclasses draw over the photo in image coordinates in [handleOnDraw] and see the
 * gestures through the handle* hooks.
 */
open class PhotoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {
    /**
     * These bounds apply to scale, the user zoom over the fit: 1 is the fitted size and 3 is three
     * times it.
     */
    companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 3f
    }

    // 图片到视图的完整变换：适配矩阵 × 用户缩放平移
    protected val mMatrix = Matrix()
    // 图片自身坐标下的区域
    protected val mTempSrc = RectF()
    /**
     * It is recomputed on every configureBounds from the current drawable and view size.
     */
    private val baseMatrix = Matrix()
    /**
     * Only gestures change it and only bindPhoto resets it, so zoom and pan survive a resize.
     */
    private val suppMatrix = Matrix()

    // 用户缩放倍数，适配时为 1
    val scale: Float
        get() = FloatArray(9).also { suppMatrix.getValues(it) }[Matrix.MSCALE_X]

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the resulting zoom. For example, at 2.5 a detector factor of 1.4 gives 3.5,
            // which is clamped to 3.
            val target = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            // postScale multiplies, so the ratio is applied: 3 / 2.5 = 1.2 lands exactly on the
            // clamped target.
            val factor = target / scale
            suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            // Passes true on every step while the zoom sits at 3, not only on the first step that
            // reaches it.
            onScaleChanged(target >= MAX_SCALE)
            configureBounds(true)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            handleScroll(e1, e2, distanceX, distanceY)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            handleFling(e1, e2, velocityX, velocityY)
            return true
        }
    })

    open fun bindPhoto(bitmap: Bitmap?) {
        // Clears the previous photo's zoom and pan, so the new one starts fitted.
        suppMatrix.reset()
        setImageBitmap(bitmap)
        configureBounds(true)
    }

    open fun onScaleChanged(isMax: Boolean) {}

    /**
     * Fits the drawable into the view (centred, aspect kept) and applies the user's zoom and pan.
     */
    open fun configureBounds(redraw: Boolean) {
        val d = drawable ?: return
        val dw = d.intrinsicWidth.toFloat()
        val dh = d.intrinsicHeight.toFloat()
        mTempSrc.set(0f, 0f, dw, dh)
        d.setBounds(0, 0, dw.toInt(), dh.toInt())
        // CENTER scales by the smaller of the width and height ratios. For example, a 2000×1000
        // image in a 1000×1000 view gets 0.5, becoming 1000×500 with 250 px above and below.
        baseMatrix.setRectToRect(mTempSrc, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        mMatrix.set(baseMatrix)
        // postConcat applies the user's zoom and pan after the fit, in view pixels, which matches
        // the detectors' focus points and scroll distances.
        mMatrix.postConcat(suppMatrix)
        if (redraw) invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        configureBounds(true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event, and returning true keeps the rest of each gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        if (drawable == null) return
        val saveCount = canvas.save()
        // The superclass draw is skipped, so only mMatrix positions the photo; restoreToCount then
        // undoes the concat.
        canvas.concat(mMatrix)
        handleOnDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    // 画布已处于图片坐标
    open fun handleOnDraw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    open fun handleScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        handleDrag(e1, e2, distanceX, distanceY)
    }

    open fun handleDrag(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        // Drags are ignored at the fitted scale of 1. The scroll distances are the previous minus
        // the current position, hence the negation.
        if (scale <= MIN_SCALE) return
        suppMatrix.postTranslate(-distanceX, -distanceY)
        configureBounds(true)
    }

    /**
     * Does nothing by default; subclasses may override it to act on flings.
     */
    open fun handleFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) {}
}
