/*
 * Bridge handler that delays creating its instance: the provider runs on the first read of value,
 * and that result is reused afterwards. type is fixed from the given class without creating
 * anything, and isInitialized tells whether the instance exists without triggering the provider.
 */
package com.mimenix.lynx.kit.bridge.handler

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class LazyBridgeHandler<T>(
    clazz: Class<T>,
    handlerProvider: () -> T
) : BridgeHandler() {
    override val type: Class<T> = clazz

    /**
     * kotlin.lazy defaults to synchronized mode, so concurrent first reads call handlerProvider
     * only once.
     */
    private val lazy: Lazy<T> = kotlin.lazy { handlerProvider() }

    override val value: T
        get() {
            val fix = changeQuickRedirect
            if (fix != null) {
                val proxy =
                    PatchProxy.proxy(arrayOf<Any?>(), this, fix, false, 9312)
                if (proxy.isSupported) {
                    return proxy.result as T
                }
            }
            return this.lazy.value
        }

    val isInitialized: Boolean
        get() {
            val fix = changeQuickRedirect
            if (fix != null) {
                val proxy =
                    PatchProxy.proxy(arrayOf<Any?>(), this, fix, false, 9313)
                if (proxy.isSupported) {
                    return proxy.result as Boolean
                }
            }
            return this.lazy.isInitialized()
        }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
