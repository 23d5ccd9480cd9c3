package com.bytedance.dreamina.ui.newKeyboard

import android.content.Context
import android.content.res.Configuration
import kotlin.math.roundToInt

internal object HardKeyboardUtils {
    /** True while a hardware keyboard is attached and open. */
    fun hasHardKeyboard(context: Context): Boolean {
        val config = context.resources.configuration
        return config.keyboard != Configuration.KEYBOARD_NOKEYS &&
            config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
    }
}

internal object UIUtils {
    fun dpToPx(dp: Float): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density).roundToInt()

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

/** The activity this view's context belongs to, through any context wrappers; null when none. */
fun android.view.View.findActivity(): android.app.Activity? {
    var ctx = context
    while (ctx is android.content.ContextWrapper) {
        if (ctx is android.app.Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}
