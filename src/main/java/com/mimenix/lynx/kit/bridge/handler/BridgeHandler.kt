/*
 * Sealed base for objects that serve bridge calls, exposing the handler instance as value and its
 * class as type. wrap turns any object into an eagerly held NormalBridgeHandler unless the
 * changeQuickRedirect proxy supplies a result.
 */
package com.mimenix.lynx.kit.bridge.handler

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

sealed class BridgeHandler {
    abstract val type: Class<*>
    abstract val value: Any?

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        fun wrap(obj: Any): BridgeHandler {
            val fix = changeQuickRedirect
            if (fix != null) {
                val proxy = PatchProxy.proxy(
                    arrayOf<Any?>(
                        obj
                    ), this, fix, false, 9299
                )
                if (proxy.isSupported) {
                    return proxy.result as BridgeHandler
                }
            }
            return NormalBridgeHandler(obj)
        }
    }
}
