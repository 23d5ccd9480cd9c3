/*
 * Wraps the payload of a successful bridge call as a BridgeResult. The constructor is private, so
 * instances come only from the companion factories, which store a string, a JSONObject or null as
 * value. Each factory first checks the shared changeQuickRedirect, and when it is set and the
 * proxy reports the call as supported, it returns the proxy's result instead.
 */
package com.mimenix.lynx.kit.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONObject

class Success private constructor(val value: Any?) : BridgeResult() {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * A null data gives the same null value as empty(), and fromJson(null) does the same.
         */
        fun fromString(data: String?): Success {
            val fix = changeQuickRedirect
            if (fix != null) {
                val proxy = PatchProxy.proxy(
                    arrayOf<Any?>(
                        data
                    ), this, fix, false, 9283
                )
                if (proxy.isSupported) {
                    return proxy.result as Success
                }
            }
            return Success(data)
        }

        fun empty(): Success {
            val fix = changeQuickRedirect
            if (fix != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, fix, false, 9284)
                if (proxy.isSupported) {
                    return proxy.result as Success
                }
            }
            return Success(null)
        }

        fun fromJson(json: JSONObject?): Success {
            val fix = changeQuickRedirect
            if (fix != null) {
                val proxy = PatchProxy.proxy(
                    arrayOf<Any?>(
                        json
                    ), this, fix, false, 9287
                )
                if (proxy.isSupported) {
                    return proxy.result as Success
                }
            }
            return Success(json)
        }
    }
}
