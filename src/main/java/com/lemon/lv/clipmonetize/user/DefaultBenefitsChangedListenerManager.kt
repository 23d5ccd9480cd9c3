/*
 * Tells every registered listener that benefits have changed, with one lock guarding the listener
 * list.
 */
package com.lemon.lv.clipmonetize.user

class DefaultBenefitsChangedListenerManager : BenefitsChangedListenerManager {
    private val listeners = mutableListOf<OnBenefitsChangedListener>()
    private val lock = Any()

    override fun notifyBenefitsChanged() {
        synchronized(lock) {
            // The loop runs over this copy, so a listener that is removed during a notify still
            // receives this call.
            listeners.toList()
        }.forEach { it.onBenefitsChanged() }
    }

    override fun addListener(listener: OnBenefitsChangedListener) {
        synchronized(lock) {
            // Adding the same listener twice makes it fire twice, and each remove drops only one
            // entry.
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: OnBenefitsChangedListener) {
        synchronized(lock) {
            listeners.remove(listener)
        }
    }

}
