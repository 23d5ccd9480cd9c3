package com.bytedance.dreamina.ui.utils

import android.view.View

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
}
