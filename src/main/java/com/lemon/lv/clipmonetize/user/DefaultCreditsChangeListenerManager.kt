/*
 * Sends a new credits value to the registered listeners, with add, remove and the snapshot all
 * serialized on one lock.
 */
package com.lemon.lv.clipmonetize.user

class DefaultCreditsChangeListenerManager : CreditsChangeListenerManager {
    private val lock = Any()
    private val listeners = mutableListOf<OnCreditsChangedListener>()

    override fun addListener(listener: OnCreditsChangedListener) {
        synchronized(lock) { listeners.add(listener) }
    }

    override fun removeListener(listener: OnCreditsChangedListener) {
        synchronized(lock) { listeners.remove(listener) }
    }

    override fun notifyCreditsChanged(credits: Long) {
        synchronized(lock) {
            // After the lock is released, each listener receives the same credits value in
            // registration order.
            listeners.toList()
        }.forEach { it.onCreditsChanged(credits) }
    }
}
