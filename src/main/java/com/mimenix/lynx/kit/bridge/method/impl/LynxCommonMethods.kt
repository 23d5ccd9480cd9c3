/*
 * Exposes one set of JavaScript bridge calls: fetching URLs, reading client settings, resource
 * prefetch, opening views, event logging, key-value storage, clipboard, vibration and network
 * status. The companion lists every accepted method name, and handle maps each name to a worker
 * method, either through safeExecute with a CallOn target or by a direct call. Each worker reads
 * its arguments from the ReadableMap, passes them to a service on YxLynxModule.ctx, and reports
 * back through the given Callback. Most workers finish through BaseMethod or LynxBridgeManager
 * helpers, while prefetchResources invokes the callback itself and sendEvent leaves the reply to
 * LynxMsgCenter.
 */
package com.mimenix.lynx.kit.bridge.method.impl

import android.text.TextUtils
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import com.lynx.react.bridge.ReadableType
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.BridgeResult
import com.mimenix.lynx.kit.bridge.Fail
import com.mimenix.lynx.kit.bridge.FetchRequest
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.bridge.Success
import com.mimenix.lynx.kit.bridge.annotation.CallOn
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import com.mimenix.lynx.kit.bridge.method.BaseMultiMethod
import com.mimenix.lynx.kit.bridge.method.CallContext
import com.mimenix.lynx.kit.bridge.method.MethodNamesProvider
import com.mimenix.lynx.kit.bridge.method.toJsonObject
import com.mimenix.lynx.kit.bridge.method.toJsonObjectOrNull
import com.mimenix.lynx.kit.bridge.method.toStringMap
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import com.mimenix.lynx.kit.utils.Utils
import org.json.JSONObject

/**
 * Serves many bridge names from one handler, and handle chooses the behaviour by the name string.
 */
class LynxCommonMethods: BaseMultiMethod() {

    /**
     * Supplies the names this handler is registered under, and each of them has a matching branch
     * in handle.
     */
    companion object: MethodNamesProvider {
        override fun methodNames(): MutableList<String> {
            return mutableListOf(
                    "app.fetch",
                    "app.fetchBySign",
                    "app.getSettings",
                    // app
                    "app.sendLogV3",
                    "app.sendLogV3Multi",
                    // view
                    "view.open",
                    "view.openLynxView",
                    "view.openLynxViewDirectly",
                    "view.openThirdParty",
                    // event
                    "lv.sendEvent",
                    "app.setNativeItem",
                    "app.removeNativeItem",
                    "app.getNativeItem",
                    "app.isAppInstalled",
                    "app.alog",
                    "app.copyToClipboard",
                    "app.ensureNotReachHere",
                    // vibrate
                    "app.vibrate",
                    "app.cancelVibrate",
                    // network
                    "app.network",
                    // prefetch
                    "app.requestResourcePrefetch",
                    "app.cancelResourcePrefetch"
            )
        }
    }

    /**
     * Each name set on this handler leaves enabled false, whichever name it is.
     */
    override fun onNameSet(methodName: String) {
        this.enabled = false
    }

    /**
     * A name with no branch here matches nothing in the when, so its callback is never invoked.
     */
    override fun handle(methodName: String, params: ReadableMap, callContext: CallContext, callback: Callback) {
        when (methodName) {
            // call on main thread
            "view.open" -> this.safeExecute(CallOn.MAIN, callback) { openView(params, callContext, callback) }
            "view.openLynxView" -> this.safeExecute(CallOn.MAIN, callback) { openLynxView(params, callContext, callback) }
            "view.openLynxViewDirectly" -> this.safeExecute(CallOn.MAIN, callback) { openLynxViewDirectly(params, callContext, callback) }
            "view.openThirdParty" -> this.safeExecute(CallOn.MAIN, callback) { openThirdParty(params, callContext, callback) }
            "app.vibrate" -> this.safeExecute(CallOn.MAIN, callback) { vibrate(params, callContext, callback) }
            "app.cancelVibrate" -> this.safeExecute(CallOn.MAIN, callback) { cancelVibrate(params, callContext, callback) }

            // call on worker thread
            "app.getNativeItem" -> this.safeExecute(CallOn.WORKER, callback) { getNativeItem(params, callContext, callback) }
            "app.setNativeItem" -> this.safeExecute(CallOn.WORKER, callback) { setNativeItem(params, callContext, callback) }
            "app.network" -> this.safeExecute(CallOn.WORKER, callback) { network(params, callContext, callback) }
            "app.removeNativeItem" -> this.safeExecute(CallOn.WORKER, callback) { removeNativeItem(params, callContext, callback) }
            "lv.sendEvent" -> this.safeExecute(CallOn.WORKER, callback) { sendEvent(params, callContext, callback) }

            // call directly on the calling thread
            "app.alog" -> printLog(params, callContext, callback)
            "app.copyToClipboard" -> copyToClipboard(params, callContext, callback)
            "app.ensureNotReachHere" -> reportMonitor(params, callContext, callback)
            "app.fetch" -> fetch(params, callContext, callback, false)
            "app.fetchBySign" -> fetch(params, callContext, callback, true)
            "app.getSettings" -> getSettings(params, callContext, callback)
            "app.isAppInstalled" -> isAppInstalled(params, callContext, callback)
            "app.requestResourcePrefetch" -> prefetchResources(params, callContext, callback, false)
            "app.cancelResourcePrefetch" -> prefetchResources(params, callContext, callback, true)

            "app.sendLogV3" -> sendLogV3(params, callContext, callback)
            "app.sendLogV3Multi" -> sendLogV3Multi(params, callContext, callback)
        }
    }

    /**
     * Shared by app.fetch and app.fetchBySign, which differ only in the isBySign flag copied into
     * the FetchRequest.
     */
    fun fetch(params: ReadableMap, callContext: CallContext, callback: Callback, isBySign: Boolean) {
        val jsonParams = params.toJsonObject()
        // optString with a default of "" turns an absent url or method into an empty string, which
        // the guard below rejects.
        val url = jsonParams.optString("url", "")
        val method = jsonParams.optString("method", "")
        val postData = jsonParams.optJSONObject("data")
        val header = jsonParams.optJSONObject("header")
        val queries = jsonParams.optJSONObject("params")
        val needRetouchParams = jsonParams.optBoolean("needRetouchParams", false)
        HLog.info("LynxCommonBridge", "receive jsb [app.fetch] url = $url, method = $method, data = $jsonParams, header = $header, queries = $queries, isBySign = $isBySign callback = ${callback.hashCode()} needRetouchParams = $needRetouchParams")
        // Fails before any request is built when url or method is empty, so fetchUrl never sees an
        // incomplete request.
        if (url.isEmpty() || method.isEmpty()) {
            BaseMethod.finishWithFailure(callback)
            return
        }
        // An absent or non-object "params" or "header" becomes an empty map, so FetchRequest
        // always receives non-null maps.
        val queriesMap: Map<String, String> = queries?.toStringMap() ?: mutableMapOf()
        val headerMap: Map<String, String> = header?.toStringMap() ?: mutableMapOf()

        val fetchRequest = FetchRequest(url, method, postData, isBySign, needRetouchParams = needRetouchParams, header = headerMap, queryMap = queriesMap)
        HLog.info("LynxCommonBridge", "receive jsb [app.fetch] request = $fetchRequest")
        // The reply is sent from inside the completion lambda, so this method returns before the
        // callback runs.
        YxLynxModule.ctx.commonBridgeProcessor.fetchUrl(fetchRequest) { response ->
            val responseMap = response.toJavaOnlyMap()
            if (response.isSuccessful) {
                BaseMethod.finishWithSuccess(callback, responseMap)
            } else {
                HLog.warn("LynxCommonBridge", "receive jsb [app.fetch] fail, response error code: ${response.status} ${response.exception?.message}")
                // The failure message is the exception's toString, or the literal "null" when the
                // response has no exception.
                BaseMethod.finishWithFailure(callback, 0, response.exception?.toString() ?: "null", responseMap)
            }
        }
    }

    /**
     * Replies with one setting for "key", several for "keys", or Fail(-3) when neither key is
     * present; "key" is checked first and wins if both are given.
     */
    fun getSettings(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val refresh = params.getBoolean("refresh", false)
        // When refresh is true, updateSettings(true) is called before any value is read.
        if (refresh) {
            YxLynxModule.ctx.clientSettingsProvider.updateSettings(true)
        }

        var result: BridgeResult? = null
        if (params.hasKey("key")) {
            val key = params.getString("key", "")
            val value = YxLynxModule.ctx.clientSettingsProvider.getSettingValue(key)
            // An empty setting string gives Fail(0, "value is empty"); a non-empty one must parse
            // as a JSON object for JSONObject(value) to succeed.
            if (value.isNotEmpty()) {
                result = Success.fromJson(JSONObject(value))
            }
            if (result == null) {
                result = Fail(0, "value is empty")
            }
        } else if (params.hasKey("keys")) {
            val keys = params.getArray("keys", JavaOnlyArray())
            val data = JSONObject()
            // Keys with empty settings are left out, so keys ["a","b"] with only "a" set reply
            // Success with {"a": {...}}, and no matches still reply Success with {}.
            for (i in 0 until keys.size()) {
                val key = keys.getString(i)
                val settings = YxLynxModule.ctx.clientSettingsProvider.getSettingValue(key)
                if (settings.isNotEmpty()) {
                    data.put(key, JSONObject(settings))
                }
            }
            result = Success.fromJson(data)
        } else {
            result = Fail(-3)
        }
        LynxBridgeManager.dispatchResult(callback, result)
    }

    /**
     * Shared by app.requestResourcePrefetch and app.cancelResourcePrefetch; isCanceled decides
     * which processor call each item goes to.
     */
    fun prefetchResources(params: ReadableMap, callContext: CallContext, callback: Callback, isCanceled: Boolean) {
        val code: Int
        val msg: String
        val javaOnlyMap = JavaOnlyMap()

        val dataArray = params.getArray("data", null)
        // Only a missing or non-array "data" gives top-level code -3; once the array exists, the
        // top-level code is 1 even if every item fails.
        if (dataArray == null) {
            code = -3
            msg = "Parameters error! Value of 'data' should be an array."
        } else {
            val javaOnlyArray = JavaOnlyArray()

            // Each input element yields exactly one entry in "details", in the same order, so the
            // caller can match results by index.
            for (i in 0 until dataArray.size()) {
                val map = JavaOnlyMap()
                val itemCode: Int
                val itemMsg: String
                if (dataArray.getType(i) == ReadableType.Map) {
                    // parse prefetch map
                    val prefetchMap = dataArray.getMap(i)
                    val uri = prefetchMap.getString("uri", null)
                    val type = prefetchMap.getString("type", null)
                    val prefetchParams = prefetchMap.getMap("params", null)
                    // Both uri and type must be present; params is optional and only reaches
                    // prefetchResourceWithParams.
                    if (uri != null && type != null) {
                        val processor = YxLynxModule.ctx.commonBridgeProcessor
                        // The processor returns a (code, message) pair that becomes this item's
                        // code and msg.
                        val resultPair = if (isCanceled) {
                            processor.prefetchResource(uri, type, callContext)
                        } else {
                            processor.prefetchResourceWithParams(uri, type, callContext, prefetchParams)
                        }
                        itemCode = resultPair.first
                        itemMsg = resultPair.second
                        // uri and type are echoed only for items that reached the processor;
                        // failed items carry just code and msg.
                        map.putString("uri", uri)
                        map.putString("type", type)
                    } else {
                        // missing uri or type
                        itemCode = -3
                        itemMsg = "Parameters error! 'uri' or 'type' is null."
                    }
                } else {
                    // data is not map
                    itemCode = -3
                    itemMsg = "Parameters error! The prefetch data should be a map."
                }
                map.putInt("code", itemCode)
                map.putString("msg", itemMsg)
                javaOnlyArray.pushMap(map)
            }
            javaOnlyMap.putArray("details", javaOnlyArray)
            code = 1
            msg = ""
        }
        javaOnlyMap.putInt("code", code)
        javaOnlyMap.putString("msg", msg)
        // Invokes the callback directly with the assembled map rather than going through the
        // BaseMethod helpers.
        callback.invoke(javaOnlyMap)
    }

    /**
     * Success is reported as soon as viewOpen returns, whatever the processor does with the url.
     */
    fun openView(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val url = params.getString("url", "")
        // extra_report and extra are optional, and a missing map is passed on as null JSON.
        val pingbackParams = params.getMap("extra_report", null).toJsonObjectOrNull()
        val extra = params.getMap("extra", null).toJsonObjectOrNull()
        HLog.info("LynxCommonBridge", "receive jsb [view.open] url= $url")

        YxLynxModule.ctx.commonBridgeProcessor.viewOpen(url, extra, pingbackParams)
        BaseMethod.finishWithSuccess(callback)
    }

    fun openLynxView(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val schema = params.getString("schema", "")
        val data = params.getMap("data", null).toJsonObjectOrNull()
        HLog.info("LynxCommonBridge", "receive jsb [view.openLynxView] schema = $schema, data = $data")

        // The same callback goes both to the processor and to finishWithSuccess just below, which
        // runs immediately after this call returns.
        YxLynxModule.ctx.commonBridgeProcessor.openSchemaWithCallback(schema, null, data, callback)
        BaseMethod.finishWithSuccess(callback)
    }

    fun openLynxViewDirectly(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val schema = params.getString("schema", "")
        val data = params.getMap("data", null).toJsonObjectOrNull()
        HLog.info("LynxCommonBridge", "receive jsb [view.viewOpenVerifyDirectly] schema = $schema, data = $data")

        // Follows the same pattern as openLynxView but goes through viewOpenVerifyDirectly;
        // success is still reported right after the call.
        YxLynxModule.ctx.commonBridgeProcessor.viewOpenVerifyDirectly(schema, null, data, callback)
        BaseMethod.finishWithSuccess(callback)
    }

    fun openThirdParty(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val targetPlatform = params.getString("target_platform", "")
        val data = params.getMap("data", null).toJsonObjectOrNull()
        HLog.info("LynxCommonBridge", "receive jsb [view.openThirdParty] targetPlatform = $targetPlatform, data = $data")

        // The result does not depend on openThirdParty, since success is reported right after the
        // hand-off.
        YxLynxModule.ctx.commonBridgeProcessor.openThirdParty(targetPlatform, data)
        BaseMethod.finishWithSuccess(callback)
    }

    /**
     * An absent eventName is forwarded as an empty string rather than rejected.
     */
    fun sendLogV3(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val eventName = params.getString("eventName", "")
        val data = params.getMap("params", null).toJsonObject()
        HLog.info("LynxCommonBridge", "receive jsb [app.sendLogV3] eventName = $eventName, params = $data")

        YxLynxModule.ctx.eventConfig.onEvent(eventName, data)
        BaseMethod.finishWithSuccess(callback)
    }

    fun sendLogV3Multi(params: ReadableMap, callContext: CallContext, callback: Callback) {
        // An absent "params" array gives an empty array, so no events are sent but success is
        // still reported.
        val paramsArray = params.getArray("params", JavaOnlyArray())
        // Events are forwarded one by one in array order, and a single success covers the whole
        // batch.
        for (index in 0 until paramsArray.size()) {
            val item = paramsArray.getMap(index)
            val eventName = item.getString("eventName", "")
            val data = item.getMap("params", null).toJsonObject()
            HLog.info("LynxCommonBridge", "receive jsb [app.sendLogV3Multi] eventName = $eventName, params = $data")

            YxLynxModule.ctx.eventConfig.onEvent(eventName, data)
        }
        BaseMethod.finishWithSuccess(callback)
    }

    fun printLog(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val text = params.getString("text", null)

        // A missing text is logged as "null" by the string template, and the call still succeeds.
        HLog.info("LynxCommonBridge", "js printLog, $text")
        BaseMethod.finishWithSuccess(callback)
    }

    /**
     * Writes one value, defaulting storage to "lynx_sp_common_data" and type to "string"; a
     * missing value is passed on as null.
     */
    fun setNativeItem(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val key = params.getString("key", "")
        val value = params.getString("value", null)
        val storage = params.getString("storage", "lynx_sp_common_data")
        val type = params.getString("type", "string")
        HLog.info("LynxCommonBridge", "receive jsb [app.setNativeItem] key=" + key + " value=" + value)

        YxLynxModule.ctx.kvStorage.putValue(key, value, storage, type)
        BaseMethod.finishWithSuccess(callback)
    }

    fun removeNativeItem(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val key = params.getString("key", "")
        val storage = params.getString("storage", "lynx_sp_common_data")
        val type = params.getString("type", "string")
        HLog.info("LynxCommonBridge", "receive jsb [app.removeNativeItem] key=" + key)

        // Removal writes a null value with an empty type string into the chosen storage.
        YxLynxModule.ctx.kvStorage.putValue(key, null, storage, "")
        BaseMethod.finishWithSuccess(callback)
    }

    /**
     * A present "items" key selects the batch path and skips the single-key arguments entirely.
     */
    fun getNativeItem(params: ReadableMap, callContext: CallContext, callback: Callback) {
        // batch get
        if (params.hasKey("items")) {
            val items = params.getArray("items", JavaOnlyArray())
            val data = JSONObject()
            // Each item has its own storage and type defaults, so items in one batch may read from
            // different stores.
            for (i in 0 until items.size()) {
                val itemMap = items.getMap(i)
                val key = itemMap.getString("key", "")
                val storage = itemMap.getString("storage", "lynx_sp_common_data")
                val type = itemMap.getString("type", "string")
                val value = YxLynxModule.ctx.kvStorage.getValue(key, storage, type)
                // JSONObject.put overwrites an existing key, so a key repeated in a batch keeps
                // its last value, and a null value removes the key from the result.
                data.put(key, value)
            }
            val dataStr = data.toString()
            // The batch reply is the serialized JSON text, passed as a string and not as a map.
            BaseMethod.finishWithSuccessString(callback, dataStr)
            return
        }
        // single get
        val key = params.getString("key", "")
        val storage = params.getString("storage", "lynx_sp_common_data")
        val type = params.getString("type", "string")
        HLog.info("LynxCommonBridge", "receive jsb [app.getNativeItem] key=" + key)
        val data: String? = YxLynxModule.ctx.kvStorage.getValue(key, storage, type)
        // Null and empty values are both only logged; the call still succeeds, with "" in place of
        // null.
        if (TextUtils.isEmpty(data)) {
            HLog.warn("LynxCommonBridge", "receive jsb [app.getNativeItem] data is empty")
        }
        BaseMethod.finishWithSuccessString(callback, data ?: "")
    }

    fun copyToClipboard(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val content = params.getString("content", "")
        val hostProcessor = YxLynxModule.ctx.commonBridgeProcessor
        hostProcessor.copyTextToClipboard(content)
        BaseMethod.finishWithSuccess(callback)
    }

    fun reportMonitor(params: ReadableMap, callContext: CallContext, callback: Callback) {
        // Reads the whole params map as JSON so "message" and "data" can be taken with optional
        // defaults.
        val dataObject = params.toJsonObject()
        val message = dataObject.optString("message", "")
        // A "data" that is absent or not an object gives a null map to reportException.
        val dataMap = dataObject.optJSONObject("data")?.toStringMap()
        YxLynxModule.ctx.monitorConfig.reportException(message, null, dataMap)
        BaseMethod.finishWithSuccess(callback)
    }

    /**
     * An absent pkgName is checked as an empty package name, and the answer is returned as a
     * boolean under "isAppInstalled".
     */
    fun isAppInstalled(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val packageName = params.getString("pkgName", "")
        HLog.info("LynxCommonBridge", "receive jsb [app.isAppInstalled] packageName= $packageName")
        val map = JavaOnlyMap()
        map.putBoolean("isAppInstalled", Utils.isAppInstalled(YxLynxModule.ctx.context, packageName))
        BaseMethod.finishWithSuccess(callback, map)
    }

    /**
     * The reply is left to LynxMsgCenter, which gets the callback together with the caller's
     * container id and the full params.
     */
    fun sendEvent(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val containerID = callContext.containerID
        val data = params.toJsonObject()
        LynxMsgCenter.handleJsEvent(containerID, data, callback)
    }

    fun vibrate(params: ReadableMap, callContext: CallContext, callback: Callback) {
        // 指定震动参数 pattern 数组时优先于 type
        val type = params.getString("type", null)
        val process = params.getMap("process", null)
        // A present process map wins even without a pattern array; in that case an empty pattern
        // is passed to vibratePattern.
        if (process != null) {
            val pattern = mutableListOf<Long>()
            process.getArray("pattern", null)?.let { patternArray ->
                for (i in 0 until patternArray.size()) {
                    pattern.add(patternArray.getLong(i))
                }
            }
            // repeat defaults to false, so a pattern plays once unless the caller asks for
            // repetition.
            val repeat = process.getBoolean("repeat", false)
            YxLynxModule.ctx.commonBridgeProcessor.vibratePattern(pattern.toLongArray(), repeat)
        } else if (type == "light") {
            YxLynxModule.ctx.commonBridgeProcessor.vibrate(20)
        } else if (type == "heavy") {
            YxLynxModule.ctx.commonBridgeProcessor.vibrate(45)
        }  else if (type == "sequential") {
            YxLynxModule.ctx.commonBridgeProcessor.vibratePattern(longArrayOf(0, 30, 120, 30, 120, 30), false)
        } else {
            // A null or unknown type without process ends here with a failure naming both values,
            // and the success line below is skipped.
            BaseMethod.finishWithFailure(callback, respMsg = "error params: $type, $process")
            return
        }
        BaseMethod.finishWithSuccess(callback)
    }

    fun cancelVibrate(params: ReadableMap, callContext: CallContext, callback: Callback) {
        YxLynxModule.ctx.commonBridgeProcessor.cancelVibrate()
        BaseMethod.finishWithSuccess(callback)
    }

    /**
     * Replies with the processor's networkType under the key "status", dispatched as a Success
     * result.
     */
    fun network(params: ReadableMap, callContext: CallContext, callback: Callback) {
        val status = YxLynxModule.ctx.commonBridgeProcessor.networkType
        val result = Success.fromJson(JSONObject().put("status", status))
        LynxBridgeManager.dispatchResult(callback, result)
    }
}
