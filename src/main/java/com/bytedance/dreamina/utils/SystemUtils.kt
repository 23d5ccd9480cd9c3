package com.bytedance.dreamina.utils

import android.content.res.Resources

object SystemUtils {
    /** The status bar's height in px, as the system gives it; 0 where it gives none. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
