package com.bytedance.dreamina.utils.ext

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

private val Activity.insetsController: WindowInsetsControllerCompat
    get() = WindowCompat.getInsetsController(window, window.decorView)

fun Activity.hideNavigationBar() {
    insetsController.hide(WindowInsetsCompat.Type.navigationBars())
}

/** Content is drawn under the system bars, and hidden bars come back only for a swipe. */
fun Activity.enterImmersiveMode() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

fun Activity.setStatusBarDarkFont(dark: Boolean) {
    insetsController.isAppearanceLightStatusBars = dark
}

/** A colour string that does not parse gives transparent. */
fun parseColorSafely(color: String?): Int =
    runCatching { Color.parseColor(color) }.getOrDefault(Color.TRANSPARENT)
