// Stand-in for the hybrid monitor SDK's listener list (SDK not available here): listeners in the
// order they were added. The properties' own lambdas are their only holders, so they are kept
// strongly here.
package com.bytedance.android.monitorV2.timing

import java.util.concurrent.CopyOnWriteArrayList

class WeakListenerQueue<T : Any> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun contains(listener: T): Boolean = listeners.contains(listener)

    fun add(listener: T) {
        listeners.addIfAbsent(listener)
    }

    fun getListeners(): List<T> = listeners
}
