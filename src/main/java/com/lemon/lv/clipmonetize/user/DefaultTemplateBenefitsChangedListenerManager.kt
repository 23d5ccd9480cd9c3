/*
 * Passes a changed template id to each listener in a snapshot of the list taken under the lock,
 * and with no listeners a notify does nothing.
 */
package com.lemon.lv.clipmonetize.user

class DefaultTemplateBenefitsChangedListenerManager : TemplateBenefitsChangedListenerManager {
    private val lock = Any()
    private val listeners = mutableListOf<OnTemplateBenefitsChangedListener>()

    override fun notifyTemplateBenefitsChanged(templateId: String) {
        synchronized(lock) {
            listeners.toList()
        }.forEach { it.onTemplateBenefitsChanged(templateId) }
    }
}
