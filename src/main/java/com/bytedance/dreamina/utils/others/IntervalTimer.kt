package com.bytedance.dreamina.utils.others

import android.os.SystemClock

/** Lets an action through at most once per [intervalMs]. */
class IntervalTimer(private val intervalMs: Long) {
    private var lastPass = 0L
    private var passed = false

    /** True, and the interval starts again, when the last pass is at least intervalMs ago. */
    @Synchronized
    fun checkInterval(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (passed && now - lastPass < intervalMs) {
            return false
        }
        passed = true
        lastPass = now
        return true
    }
}
