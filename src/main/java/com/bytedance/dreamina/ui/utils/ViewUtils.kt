package com.bytedance.dreamina.ui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.updateLayoutParams

object ViewUtils {
    /**
     * A click listener; a second tap within the debounce interval of the first is ignored.
     */
    @JvmStatic
    fun onClick(view: View, intervalMs: Long = 500L, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (last != 0L && now - last < intervalMs) return@setOnClickListener
            last = now
            action(it)
        }
    }

    /** [onClick] with its default interval, as an extension inside `with(ViewUtils)`. */
    fun View.setClickListener(action: (View) -> Unit) = onClick(this, action = action)

    fun View.setDebouncedClickListener(action: (View) -> Unit) = onClick(this, action = action)

    @JvmStatic
    fun setMarginEnd(view: View, margin: Int) {
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> { marginEnd = margin }
    }

    @JvmStatic
    fun updateTopMargin(view: View, margin: Int) {
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = margin }
    }

    /** Clips the view to a rounded rectangle of the given radius in pixels. */
    @JvmStatic
    fun setRoundCorner(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /** The laid-out width, or the width the view asks for when it has not been laid out yet. */
    @JvmStatic
    fun measureWidth(view: View): Float {
        if (view.width > 0) return view.width.toFloat()
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return view.measuredWidth.toFloat()
    }

    /** The view drawn into a bitmap of its size, or null before it has a size. */
    @JvmStatic
    fun getViewSnapshot(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also {
            view.draw(Canvas(it))
        }
    }

    /** The first child of the scroller's content that shows at least in part on screen. */
    @JvmStatic
    fun findVisibleChild(scrollView: ViewGroup): View? {
        val content = scrollView.getChildAt(0) as? ViewGroup ?: return null
        val rect = Rect()
        for (i in 0 until content.childCount) {
            val child = content.getChildAt(i)
            if (child.visibility == View.VISIBLE && child.getLocalVisibleRect(rect)) return child
        }
        return null
    }
}
