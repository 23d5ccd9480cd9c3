/*
 * Declares the one-method callbacks for changes in the signed-in user's state, and the manager
 * interfaces that register them. Each manager pairs a short and a long name for add and remove,
 * and each default calls the other, so overriding either name of a pair makes both names reach
 * that code. Every notify default in these managers does nothing, so a listener is only reached
 * through an implementation that overrides notify.
 */
package com.lemon.lv.clipmonetize.user

import com.lemon.lv.clipmonetize.data.EntrancesConfigs
import com.lemon.lv.clipmonetize.data.UserLiteInfo
import com.lemon.lv.clipmonetize.data.VipState

/**
 * UserViewModel calls notify only when its derived state differs before and after a change, so
 * from there previous and newState are never equal.
 */
fun interface VipStateChangeListener {
    fun onVipStateChanged(previous: VipState, newState: VipState)
}

/**
 * Receives the new total credit count: 0 on logout, and after a benefit load only when the total
 * has moved.
 */
fun interface OnCreditsChangedListener {
    fun onCreditsChanged(credits: Long)
}

/**
 * Carries no data: it fires after each successful benefit load and on logout, and the listener
 * reads what it needs from the view model.
 */
fun interface OnBenefitsChangedListener {
    fun onBenefitsChanged()
}

/**
 * Gets each non-null lite info that a fetch returns; nothing caches it before the call.
 */
fun interface OnUserLiteInfoGetListener {
    fun onUserLiteInfoGet(info: UserLiteInfo)
}

fun interface EntrancesConfigsChangeListener {
    fun onEntrancesConfigsChanged(configs: EntrancesConfigs)
}

fun interface OnTemplateBenefitsChangedListener {
    fun onTemplateBenefitsChanged(templateId: String)
}

/*
 * Each manager is met in two forms: the Default* managers hold the listeners (addListener,
 * removeListener, notify...), and BusinessManager forwards the long-named calls to its view
 * models. Each form's calls fall through to the other, so a class implements one form.
 */

interface VipStateChangeListenerManager {
    fun addListener(listener: VipStateChangeListener) {
        addVipStateChangeListener(listener)
    }
    fun removeListener(listener: VipStateChangeListener) {
        removeVipStateChangeListener(listener)
    }
    fun addVipStateChangeListener(listener: VipStateChangeListener) {
        addListener(listener)
    }
    fun removeVipStateChangeListener(listener: VipStateChangeListener) {
        removeListener(listener)
    }

    /** Only the managers that hold listeners notify. */
    fun notifyVipStateChanged(previous: VipState, newState: VipState) {}
}

interface CreditsChangeListenerManager {
    fun addListener(listener: OnCreditsChangedListener) {
        addCreditsChangedListener(listener)
    }
    fun removeListener(listener: OnCreditsChangedListener) {
        removeCreditsChangedListener(listener)
    }
    fun addCreditsChangedListener(listener: OnCreditsChangedListener) {
        addListener(listener)
    }
    fun removeCreditsChangedListener(listener: OnCreditsChangedListener) {
        removeListener(listener)
    }
    /**
     * As with VIP state, the default drops the count; only a manager that holds listeners
     * overrides it.
     */
    fun notifyCreditsChanged(credits: Long) {}
}

interface BenefitsChangedListenerManager {
    fun addListener(listener: OnBenefitsChangedListener) {
        addBenefitsChangedListener(listener)
    }
    fun removeListener(listener: OnBenefitsChangedListener) {
        removeBenefitsChangedListener(listener)
    }
    fun addBenefitsChangedListener(listener: OnBenefitsChangedListener) {
        addListener(listener)
    }
    fun removeBenefitsChangedListener(listener: OnBenefitsChangedListener) {
        removeListener(listener)
    }
    fun notifyBenefitsChanged() {}
}

interface UserLiteInfoGetListenerManager {
    fun addListener(listener: OnUserLiteInfoGetListener) {
        addUserLiteInfoGetListener(listener)
    }
    fun removeListener(listener: OnUserLiteInfoGetListener) {
        removeUserLiteInfoGetListener(listener)
    }
    fun addUserLiteInfoGetListener(listener: OnUserLiteInfoGetListener) {
        addListener(listener)
    }
    fun removeUserLiteInfoGetListener(listener: OnUserLiteInfoGetListener) {
        removeListener(listener)
    }
    fun notifyUserLiteInfoReceived(info: UserLiteInfo) {}
}

interface EntrancesConfigsChangeListenerManager {
    fun addListener(listener: EntrancesConfigsChangeListener) {
        addEntrancesConfigsChangeListener(listener)
    }
    fun removeListener(listener: EntrancesConfigsChangeListener) {
        removeEntrancesConfigsChangeListener(listener)
    }
    fun addEntrancesConfigsChangeListener(listener: EntrancesConfigsChangeListener) {
        addListener(listener)
    }
    fun removeEntrancesConfigsChangeListener(listener: EntrancesConfigsChangeListener) {
        removeListener(listener)
    }
    fun notifyEntrancesConfigsChanged(configs: EntrancesConfigs) {}
}

interface TemplateBenefitsChangedListenerManager {
    /**
     * The same pairing with notify and on names: overriding either one makes the other reach it,
     * so a caller may use whichever name it has.
     */
    fun notifyTemplateBenefitsChanged(templateId: String) {
        onTemplateBenefitsChanged(templateId)
    }
    fun onTemplateBenefitsChanged(templateId: String) {
        notifyTemplateBenefitsChanged(templateId)
    }
}
