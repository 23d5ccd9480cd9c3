/*
 * Serves as the common base for bridge methods. A subclass implements handle and finishes each
 * call through the companion helpers, which build a map with an integer code, a msg string and an
 * optional data entry, then pass it to the callback. safeExecute hands work to a CallOn and turns
 * any throwable into a failure response, so a crashing handler still answers its caller.
 */
package com.mimenix.lynx.kit.bridge.method

import android.text.TextUtils
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import com.lynx.react.bridge.WritableMap
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.annotation.CallOn
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import org.json.JSONObject

abstract class BaseMethod {
    /**
     * Writable only through updateName, so overrides of that method see every rename.
     */
    var name = ""
        private set

    open fun updateName(name: String) {
        this.name = name
    }

    open var enabled = false
    @Volatile
    open var timeout: Long = 0L
    abstract fun handle(methodName: String, params: ReadableMap, callContext: CallContext, callback: Callback)

    open fun self(): BaseMethod {
        return this
    }

    companion object {
        /**
         * Success always reports code 1, and the data key is left out entirely when map is null.
         */
        fun finishWithSuccess(callback: Callback, map: WritableMap? = null) {
            val response = JavaOnlyMap()
            response.putInt("code", 1)
            response.putString("msg", "success")
            map?.let {
                response.putMap("data", it)
            }
            callback.invoke(response)
        }

        fun finishWithSuccessJson(callback: Callback, obj: JSONObject?) {
            finishWithSuccess(callback, obj?.let { JsonConvertHelper.jsonObjectToWritableMap(it) })
        }

        fun finishWithSuccessString(callback: Callback, data: String) {
            val response = JavaOnlyMap()
            response.putInt("code", 1)
            response.putString("msg", "success")
            // An empty string also drops the data key, so callers see no data rather than an empty
            // value.
            if (!TextUtils.isEmpty(data)) {
                response.putString("data", data)
            }
            if (YxLynxModule.ctx.isDebug) {
                HLog.info("LynxMethod", "finishWithSuccessString: response-> $data")
            }
            callback.invoke(response)
        }

        fun finishWithFailureJson(callback: Callback, code: Int = 0, respMsg: String = "fail", obj: JSONObject? = null) {
            finishWithFailure(callback, code, respMsg, obj?.let { JsonConvertHelper.jsonObjectToWritableMap(it) })
        }

        /**
         * Unlike the success paths, every failure is logged, whatever the debug flag.
         */
        fun finishWithFailure(callback: Callback, code: Int = 0, respMsg: String = "fail", map: WritableMap? = null) {
            val response = JavaOnlyMap()
            response.putInt("code", code)
            response.putString("msg", respMsg)
            map?.let {
                response.putMap("data", it)
            }
            HLog.error("LynxMethod", "finishWithFailure: response-> $response")
            callback.invoke(response)
        }
    }

    fun safeExecute(callOn: CallOn, callback: Callback, block: () -> Unit) {
        callOn.execute {
            try {
                block()
            } catch (e: Throwable) {
                HLog.error("LynxBridgeManager", "invokeMethod failed", e)
                // A throwable with no message yields the text null here, because toString is
                // called on a null String; the code is always -6.
                finishWithFailure(callback, code = -6, e.message.toString())
            }
        }
    }
}
