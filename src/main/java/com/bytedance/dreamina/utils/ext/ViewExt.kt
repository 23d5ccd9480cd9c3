package com.bytedance.dreamina.utils.ext

import android.os.Looper
import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Popups are shown and dismissed on the main thread only. */
fun Any.checkMainThread() {
    check(Looper.myLooper() == Looper.getMainLooper()) { "${javaClass.simpleName} must be used on the main thread" }
}

fun View.show() = visible()

fun View.hide() = gone()

fun View.setVisible(visible: Boolean) = if (visible) visible() else gone()
