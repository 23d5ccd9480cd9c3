package com.bytedance.dreamina.ui.widget

import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Pinch zoom for one view, between 1x and [maxScale]: the view is scaled about the pinch point
 * and, while zoomed in, a one-finger move pans it.
 */
class ZoomableViewHelper(private val view: View, private val maxScale: Float = 3f) {
    private var scaling = false
    private var lastX = 0f
    private var lastY = 0f

    private val detector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scaling = true
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(view.scaleX * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            scaling = false
        }
    })

    /** The view's laid-out size, which is the zoomed content's size at 1x. */
    fun getContentSize(): Size = Size(view.width, view.height)

    fun isHandlingTouch(): Boolean = scaling

    /** Zoomed in: the gestures belong to the zoom, not to a drag of the whole view. */
    fun isInterceptingGesture(): Boolean = view.scaleX > 1f

    fun zoomTo(scale: Float, x: Float, y: Float) {
        val target = scale.coerceIn(1f, maxScale)
        view.pivotX = x
        view.pivotY = y
        view.scaleX = target
        view.scaleY = target
    }

    fun resetZoom() {
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_POINTER_UP -> lastX = Float.NaN
            MotionEvent.ACTION_MOVE -> if (!scaling && event.pointerCount == 1 && view.scaleX > 1f) {
                if (lastX.isNaN()) {
                    lastX = event.rawX
                    lastY = event.rawY
                }
                view.translationX += event.rawX - lastX
                view.translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return scaling || view.scaleX > 1f
    }
}
