package com.bytedance.dreamina.ui.window

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WindowInsetsUtils {
    /** Hands every insets change of the window's decor view to [listener]. */
    fun setInsetsListener(window: Window, listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) {
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets -> listener(view, insets) }
    }
}
