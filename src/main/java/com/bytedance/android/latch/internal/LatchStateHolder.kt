package com.bytedance.android.latch.internal

/** The state of a process's prefetch script: whether it has returned. */
class LatchStateHolder {
    private val onReturned = mutableListOf<() -> Unit>()

    @Volatile
    var returned = false
        private set

    /** Runs [action] once the prefetch script has returned, at once if it already has. */
    @Synchronized
    fun runWhenReturned(action: () -> Unit) {
        if (returned) action() else onReturned += action
    }

    @Synchronized
    fun markReturned() {
        if (returned) return
        returned = true
        onReturned.forEach { it() }
        onReturned.clear()
    }
}
