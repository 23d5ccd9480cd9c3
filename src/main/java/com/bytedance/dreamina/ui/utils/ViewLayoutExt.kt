package com.bytedance.dreamina.ui.utils

import android.util.Size
import android.view.View
import android.view.ViewGroup

/** Sets the view's width and its top margin, both in pixels. */
fun View.setOffsets(width: Int, topMargin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.width = width
    params.topMargin = topMargin
    layoutParams = params
}

fun View.setTopMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = margin
    layoutParams = params
}

fun View.setLayoutHeight(height: Int) {
    val params = layoutParams ?: return
    params.height = height
    layoutParams = params
}

fun View.setBottomMargin(margin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.bottomMargin = margin
    layoutParams = params
}

/** Calls [onSize] with this view's size now (once laid out) and whenever it changes. */
fun View.observeWindowSize(onSize: (Size) -> Unit) {
    if (width > 0 && height > 0) onSize(Size(width, height))
    addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            onSize(Size(right - left, bottom - top))
        }
    }
}

/** Calls [onChange] each time the view turns shown (true) or hidden (false) on screen. */
fun View.observeVisibility(onChange: (Boolean) -> Unit) {
    var shown = isShown
    viewTreeObserver.addOnGlobalLayoutListener {
        if (isShown != shown) {
            shown = isShown
            onChange(shown)
        }
    }
}
