/*
 * Sends a DataSource update to every registered pay strategy listener. Adding, removing and
 * copying the list all hold one lock, but the onUpdate calls run after the lock is released.
 */
package com.lemon.lv.clipmonetize.strategy

class DefaultPayStrategyUpdateListenerManager : IPayStrategyUpdateListenerManager {
    private val lock = Any()
    val listeners = mutableListOf<PayStrategyUpdateListener>()

    override fun notifyListeners(dataSource: DataSource) {
        synchronized(lock) {
            // The copy is taken under the lock so that callbacks run unlocked and can add or
            // remove listeners without changing the loop in progress.
            listeners.toList()
        }.forEach { it.onUpdate(dataSource) }
    }

    override fun addListener(listener: PayStrategyUpdateListener) {
        synchronized(lock) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: PayStrategyUpdateListener) {
        synchronized(lock) {
            listeners.remove(listener)
        }
    }
}
