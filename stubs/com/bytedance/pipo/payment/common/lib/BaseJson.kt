// Stand-in for the payment SDK's JSON helper base (store billing SDK, not available here).
package com.bytedance.pipo.payment.common.lib

import org.json.JSONObject

open class BaseJson {
    fun JSONObject.putString(key: String, value: String?) { put(key, value ?: "") }

    fun JSONObject.putLong(key: String, value: Long) { put(key, value) }

    fun JSONObject.putBoolean(key: String, value: Boolean) { put(key, value) }

    fun Boolean.toFlagString(): String = if (this) "1" else "0"
}
