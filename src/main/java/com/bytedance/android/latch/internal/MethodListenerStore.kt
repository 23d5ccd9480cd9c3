package com.bytedance.android.latch.internal

/** Where a process's monitor hears of the bridge calls that its scripts make. */
interface MethodListenerStore {
    fun register(listener: LatchMonitorWrapper)
}
