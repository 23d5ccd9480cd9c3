package com.lm.components.utils

import android.content.res.Resources

object StatusBarUtils {
    /** The navigation bar's height in px, as the system gives it; 0 where it gives none. */
    @JvmStatic
    fun getNavigationBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
