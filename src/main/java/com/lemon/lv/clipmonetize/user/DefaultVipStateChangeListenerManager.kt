/*
 * Reports a VIP state change to the registered listeners, passing both the previous and the new
 * VipState, while list changes and the snapshot share one lock.
 */
package com.lemon.lv.clipmonetize.user

import com.lemon.lv.clipmonetize.data.VipState

class DefaultVipStateChangeListenerManager : VipStateChangeListenerManager {
    private val lock = Any()
    private val listeners = mutableListOf<VipStateChangeListener>()

    override fun addListener(listener: VipStateChangeListener) {
        synchronized(lock) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: VipStateChangeListener) {
        synchronized(lock) {
            listeners.remove(listener)
        }
    }

    /**
     * Nothing here compares previous with newState, so the listeners are called even when the two
     * are equal.
     */
    override fun notifyVipStateChanged(previous: VipState, newState: VipState) {
        synchronized(lock) {
            listeners.toList()
        }.forEach {
            it.onVipStateChanged(previous, newState)
        }
    }

}
