/*
 * Hands fetched UserLiteInfo to every registered listener by copying the list under one lock and
 * calling the listeners after the lock is released.
 */
package com.lemon.lv.clipmonetize.user

import com.lemon.lv.clipmonetize.data.UserLiteInfo

class DefaultUserLiteInfoGetListenerManager : UserLiteInfoGetListenerManager {
    private val lock = Any()
    private val listeners = mutableListOf<OnUserLiteInfoGetListener>()

    override fun addListener(listener: OnUserLiteInfoGetListener) {
        synchronized(lock) {
            listeners.add(listener)
        }
    }

    override fun notifyUserLiteInfoReceived(info: UserLiteInfo) {
        synchronized(lock) {
            listeners.toList()
        }.forEach {
            // If a listener throws, the listeners after it in the copy do not get this call.
            it.onUserLiteInfoGet(info)
        }
    }

    override fun removeListener(listener: OnUserLiteInfoGetListener) {
        synchronized(lock) {
            listeners.remove(listener)
        }
    }
}
