package com.lm.components.settings.impl

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * While the app is in the foreground, runs [action] every [intervalMs]; stops when it goes to the
 * background.
 */
class SettingsLoopLifecycleObserver(
    private val intervalMs: Long,
    private val action: () -> Unit
) : DefaultLifecycleObserver {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            action()
            handler.postDelayed(this, intervalMs)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        handler.postDelayed(tick, intervalMs)
    }

    override fun onStop(owner: LifecycleOwner) {
        handler.removeCallbacks(tick)
    }
}
