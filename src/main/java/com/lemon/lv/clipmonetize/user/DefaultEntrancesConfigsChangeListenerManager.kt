/*
 * Delivers changed EntrancesConfigs to the registered listeners, with registration and the
 * snapshot sharing one lock.
 */
package com.lemon.lv.clipmonetize.user

import com.lemon.lv.clipmonetize.data.EntrancesConfigs

class DefaultEntrancesConfigsChangeListenerManager : EntrancesConfigsChangeListenerManager {
    private val lock = Any()
    private val listeners = mutableListOf<EntrancesConfigsChangeListener>()

    override fun addListener(listener: EntrancesConfigsChangeListener) {
        synchronized(lock) { listeners.add(listener) }
    }

    override fun notifyEntrancesConfigsChanged(configs: EntrancesConfigs) {
        synchronized(lock) {
            // Listeners run outside the lock, so a listener that registers another one does not
            // block, and the new listener first hears from the next notify.
            listeners.toList()
        }.forEach { it.onEntrancesConfigsChanged(configs) }
    }
}
