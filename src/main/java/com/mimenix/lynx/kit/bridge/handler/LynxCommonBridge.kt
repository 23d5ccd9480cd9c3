/*
 * Exposes native features to Lynx JavaScript. Each handler carries a bridge method name in
 * LynxBridgeMethod, reads its arguments by the keys in LynxData, and may name a thread with
 * callOn. Most handlers log the call and pass it to services on YxLynxModule.ctx: event tracking,
 * key-value storage, monitoring, client settings and the common bridge processor. Results go back
 * as a JSONObject, as a BridgeResult, or later through a Callback for navigation, events and
 * fetches. app.fetchBySign reuses appFetch with the sign flag set, and the class keeps no state
 * between calls.
 */
package com.mimenix.lynx.kit.bridge.handler

import com.google.gson.annotations.SerializedName
import com.lynx.react.bridge.Callback
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.BridgeResult
import com.mimenix.lynx.kit.bridge.Fail
import com.mimenix.lynx.kit.bridge.FetchRequest
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.bridge.Success
import com.mimenix.lynx.kit.bridge.annotation.CallOn
import com.mimenix.lynx.kit.bridge.annotation.DefaultValue
import com.mimenix.lynx.kit.bridge.annotation.LynxBridgeMethod
import com.mimenix.lynx.kit.bridge.annotation.LynxData
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import com.mimenix.lynx.kit.utils.Utils
import org.json.JSONObject

class LynxCommonBridge {

    /**
     * One entry of the app.sendLogV3Multi list. A null params is replaced with an empty object
     * before the event is reported.
     */
    data class EventReportData(
        @SerializedName("eventName") val eventName: String = "",
        @SerializedName("params") val params: JSONObject? = null,
    )

    @LynxBridgeMethod(method = "app.alog")
    fun printLog(@LynxData(key = "text") text: String?) {
        HLog.info("LynxCommonBridge", "js printLog, $text")
    }

    @LynxBridgeMethod(method = "app.sendLogV3")
    fun appSendLogV3(
        @LynxData(key = "eventName") eventName: String,
        @LynxData(key = "params") params: JSONObject?,
    ) {
        HLog.info("LynxCommonBridge", "receive jsb [app.sendLogV3] eventName = $eventName, params = $params")
        // Null params becomes an empty JSONObject, so onEvent always receives an object.
        val payload = params ?: JSONObject()
        YxLynxModule.ctx.eventConfig.onEvent(eventName, payload)
    }

    @LynxBridgeMethod(method = "app.sendLogV3Multi")
    fun appSendLogV3Multi(@LynxData(key = "params") events: List<EventReportData>?) {
        // A missing list logs size null and reports nothing. Otherwise each entry is reported on
        // its own, in list order.
        HLog.info("LynxCommonBridge", "receive jsb [app.sendLogV3Multi] events size = ${events?.size}")
        events?.forEach {
            YxLynxModule.ctx.eventConfig.onEvent(it.eventName, it.params ?: JSONObject())
        }
    }

    @LynxBridgeMethod(method = "app.isAppInstalled")
    fun isAppInstalled(@LynxData(key = "pkgName") packageName: String): JSONObject {
        HLog.info("LynxCommonBridge", "receive jsb [app.isAppInstalled] packageName= $packageName")
        // Replies with a single field, for example {"isAppInstalled": false}, computed from the
        // app context and the given package name.
        val data = JSONObject()
        data.put("isAppInstalled", Utils.isAppInstalled(YxLynxModule.ctx.context, packageName))
        return data
    }

    @LynxBridgeMethod(method = "view.open", callOn = CallOn.MAIN)
    fun viewOpen(
        @LynxData(key = "url") url: String,
        @LynxData(key = "extra_report") extraReport: JSONObject?,
    ) {
        HLog.info("LynxCommonBridge", "receive jsb [view.open] url= $url")
        // Only url and extra_report come from JS; the second argument of viewOpen is always null
        // here.
        YxLynxModule.ctx.commonBridgeProcessor.viewOpen(url, null, extraReport)
    }

    @LynxBridgeMethod(method = "view.openThirdParty", callOn = CallOn.MAIN)
    fun viewOpenThirdParty(
        @LynxData(key = "target_platform") targetPlatform: String,
        @LynxData(key = "data") data: JSONObject?,
    ) {
        HLog.info("LynxCommonBridge", "receive jsb [view.openThirdParty] targetPlatform = $targetPlatform, data = $data")
        YxLynxModule.ctx.commonBridgeProcessor.openThirdParty(targetPlatform, data)
    }

    @LynxBridgeMethod(method = "app.ensureNotReachHere")
    fun ensureNotReachHere(
        @LynxData(key = "message") msg: String,
        @LynxData(key = "data") data: JSONObject?,
    ) {
        // Flattens data into a string map that keeps the iteration order of the keys. Values go
        // through toString, so {"n":3,"o":{"a":1}} becomes n="3" and o="{"a":1}". A JSON null
        // becomes the text "null".
        val map = LinkedHashMap<String, String>()
        data?.keys()?.let {
            while (it.hasNext()) {
                val key = it.next()
                map[key] = data.opt(key).toString()
            }
        }
        // The exception is reported with only the message and the flattened map; the second
        // argument is null.
        YxLynxModule.ctx.monitorConfig.reportException(msg, null, map)
    }

    /**
     * Describes one storage lookup. The defaults select the common data storage and the string
     * type when those fields are left out.
     */
    data class GetNativeItemParam(
        @SerializedName("key") val key: String = "",
        @SerializedName("storage") val storage: String = "lynx_sp_common_data",
        @SerializedName("type") val type: String = "string",
    )

    @LynxBridgeMethod(method = "app.getNativeItem", callOn = CallOn.WORKER)
    fun getNativeItem(
        @LynxData(isParam = true, key = "data") param: GetNativeItemParam,
        @LynxData(key = "items") items: List<GetNativeItemParam>?,
    ): BridgeResult {
        HLog.info("LynxCommonBridge", "receive jsb [app.getNativeItem] key=${param.key} params[${items?.size}]")
        /**
         * When items is present, param is ignored. Every item's value is put under its own key, so
         * items [{key:"a"},{key:"b"}] yields {"a":…,"b":…}, and a repeated key keeps its last
         * value.
         */
        return if (items != null) {
            val jo = JSONObject()
            items.forEach {
                jo.put(it.key, YxLynxModule.ctx.kvStorage.getValue(it.key, it.storage, it.type))
            }
            // The object is returned as serialized text through fromString, not as JSON.
            Success.fromString(jo.toString())
        } else {
            Success.fromString(YxLynxModule.ctx.kvStorage.getValue(param.key, param.storage, param.type))
        }
    }

    @LynxBridgeMethod(method = "app.setNativeItem", callOn = CallOn.WORKER)
    fun setNativeItem(
        @LynxData(key = "key") key: String,
        @LynxData(key = "value") value: String?,
        @LynxData(key = "storage") @DefaultValue(stringValue = "lynx_sp_common_data") storage: String,
        @LynxData(key = "type") @DefaultValue(stringValue = "string") type: String,
    ) {
        HLog.info("LynxCommonBridge", "receive jsb [app.setNativeItem] key=$key value=$value")
        // Storage and type fall back to their DefaultValue strings when the caller omits them.
        // value may be null.
        return YxLynxModule.ctx.kvStorage.putValue(key, value, storage, type)
    }

    @LynxBridgeMethod(method = "app.removeNativeItem", callOn = CallOn.WORKER)
    fun removeNativeItem(
        @LynxData(key = "key") key: String,
        @LynxData(key = "storage") @DefaultValue(stringValue = "lynx_sp_common_data") storage: String,
    ) {
        HLog.info("LynxCommonBridge", "receive jsb [app.removeNativeItem] key=$key")
        // writing a null value removes the key
        YxLynxModule.ctx.kvStorage.putValue(key, null, storage, "")
    }

    @LynxBridgeMethod(method = "app.copyToClipboard")
    fun copyToClipboard(@LynxData(key = "content") content: String) {
        return YxLynxModule.ctx.commonBridgeProcessor.copyTextToClipboard(content)
    }

    @LynxBridgeMethod(method = "app.vibrate", callOn = CallOn.MAIN)
    fun vibrate(
        @LynxData(key = "type") type: String?,
        @LynxData(key = "process") process: JSONObject?,
    ): BridgeResult {
        // process takes priority over type. type is read only when process is absent.
        if (process != null) {
            val pattern = mutableListOf<Long>()
            // A missing pattern array leaves the pattern empty. optLong turns entries that are not
            // numbers into 0.
            process.optJSONArray("pattern")?.let {
                for (i in 0 until it.length()) {
                    pattern.add(it.optLong(i))
                }
            }
            // optBoolean gives false when repeat is absent.
            val repeat = process.optBoolean("repeat")
            YxLynxModule.ctx.commonBridgeProcessor.vibratePattern(pattern.toLongArray(), repeat)
        } else {
            // Each known type maps to a fixed preset. A null or unknown type returns Fail with
            // code 0 and both inputs in the message, and nothing vibrates.
            when (type) {
                "sequential" -> YxLynxModule.ctx.commonBridgeProcessor.vibratePattern(longArrayOf(0, 30, 120, 30, 120, 30), false)
                "light" -> YxLynxModule.ctx.commonBridgeProcessor.vibrate(20)
                "heavy" -> YxLynxModule.ctx.commonBridgeProcessor.vibrate(45)
                else -> return Fail(0, "error params: $type, $process")
            }
        }
        // Both branches that ran a vibration reach this point.
        return Success.empty()
    }

    @LynxBridgeMethod(method = "app.cancelVibrate", callOn = CallOn.MAIN)
    fun cancelVibrate() {
        YxLynxModule.ctx.commonBridgeProcessor.cancelVibrate()
    }

    @LynxBridgeMethod(method = "lv.sendEvent", callOn = CallOn.WORKER)
    fun lynxSendEvent(
        @LynxData(key = "containerID", isParam = true) containerID: String,
        @LynxData(key = "data", isParam = true) params: JSONObject,
        callback: Callback,
    ) {
        // The container ID, the data and the callback are all handed on, so LynxMsgCenter decides
        // when and how JS gets a reply.
        LynxMsgCenter.handleJsEvent(containerID, params, callback)
    }

    @LynxBridgeMethod(method = "app.network", callOn = CallOn.WORKER)
    fun appNetwork(): BridgeResult {
        // Wraps the processor's networkType under the "status" field.
        return Success.fromJson(JSONObject().put("status", YxLynxModule.ctx.commonBridgeProcessor.networkType))
    }

    @LynxBridgeMethod(method = "view.openLynxView", callOn = CallOn.MAIN)
    fun viewOpenLynxView(
        @LynxData(key = "schema") schema: String,
        @LynxData(key = "pageid") pageid: String?,
        @LynxData(key = "data") initialData: JSONObject?,
        callback: Callback,
    ) {
        HLog.info(
            "LynxCommonBridge",
            "receive jsb [view.openLynxView] schema = $schema, pageid = $pageid, data = $initialData"
        )
        // Takes the same arguments as openLynxViewDirectly; the two handlers differ only in which
        // processor method receives them.
        return YxLynxModule.ctx.commonBridgeProcessor.openSchemaWithCallback(schema, pageid, initialData, callback)
    }

    @LynxBridgeMethod(method = "view.openLynxViewDirectly", callOn = CallOn.MAIN)
    fun viewOpenLynxViewDirectly(
        @LynxData(key = "schema") schema: String,
        @LynxData(key = "pageid") pageid: String?,
        @LynxData(key = "data") initialData: JSONObject?,
        callback: Callback,
    ) {
        HLog.info(
            "LynxCommonBridge",
            "receive jsb [view.openLynxViewDirectly] schema = $schema, pageid = $pageid, data = $initialData"
        )
        return YxLynxModule.ctx.commonBridgeProcessor.viewOpenVerifyDirectly(schema, pageid, initialData, callback)
    }

    @LynxBridgeMethod(method = "app.fetchBySign")
    fun appFetchBySign(
        @LynxData(key = "url") url: String,
        @LynxData(key = "method") method: String,
        @LynxData(key = "data") data: JSONObject?,
        @LynxData(key = "header") header: JSONObject?,
        @LynxData(key = "params") params: JSONObject?,
        callback: Callback,
    ) {
        // Turns into an app.fetch call with needRetouchParams false and isBySign true.
        appFetch(url, method, data, header, params, false, true, callback)
    }

    @LynxBridgeMethod(method = "app.fetch")
    fun appFetch(
        @LynxData(key = "url") url: String,
        @LynxData(key = "method") method: String,
        @LynxData(key = "data") data: JSONObject?,
        @LynxData(key = "header") header: JSONObject?,
        @LynxData(key = "params") params: JSONObject?,
        @LynxData(key = "needRetouchParams") needRetouchParams: Boolean?,
        isBySign: Boolean?,
        callback: Callback,
    ) {
        HLog.info(
            "LynxCommonBridge",
            "receive jsb [app.fetch] url = $url, method = $method, data = $data, " +
                    "header = $header, queries = $params, isBySign = $isBySign " +
                    "callback = ${callback.hashCode()} needRetouchParams = $needRetouchParams"
        )
        // An empty url or method fails at once with code 0 and sends no request.
        if (url.isEmpty() || method.isEmpty()) {
            LynxBridgeManager.callbackFail(callback, 0, "invalid arguments")
            return
        }

        // Query values are read with optString, so {"page":2} becomes page="2" and nested objects
        // become JSON text. Headers are built the same way below.
        val queries = mutableMapOf<String, String>()
        params?.keys()?.let {
            while (it.hasNext()) {
                val key = it.next()
                val value = params.optString(key)
                queries[key] = value
            }
        }

        val headers = mutableMapOf<String, String>()
        header?.keys()?.let {
            while (it.hasNext()) {
                val key = it.next()
                val value = header.optString(key)
                headers[key] = value
            }
        }

        // A null data becomes an empty body. Null flags count as false because of the == true
        // checks.
        val req = FetchRequest(
            url = url,
            method = method,
            param = data ?: JSONObject(),
            isBySign = isBySign == true,
            needRetouchParams = needRetouchParams == true,
            header = headers,
            queryMap = queries,
        )

        HLog.info("LynxCommonBridge", "receive jsb [app.fetch] request = $req")
        // On success the response JSON goes to the callback. On failure the callback receives code
        // 0, the exception text ("null" when there is none) and the response JSON.
        YxLynxModule.ctx.commonBridgeProcessor.fetchUrl(req) {
            if (it.isSuccessful) {
                LynxBridgeManager.callbackSuccess(callback, it.toJson())
            } else {
                HLog.warn(
                    "LynxCommonBridge",
                    "receive jsb [app.fetch] fail, response error code: ${it.status} ${it.exception?.message}"
                )
                LynxBridgeManager.callbackFail(callback, 0, it.exception.toString(), it.toJson())
            }
        }
    }

    @LynxBridgeMethod(method = "app.getSettings")
    fun appGetSettings(
        @LynxData(key = "key") key: String?,
        @LynxData(key = "keys") keys: List<String>?,
        @LynxData(key = "refresh") @DefaultValue refresh: Boolean,
    ): BridgeResult {
        HLog.info("LynxCommonBridge", "receive jsb [app.getSettings] key = $key, refresh = $refresh")
        // When refresh is true, updateSettings(true) is called before any value is read.
        if (refresh) {
            YxLynxModule.ctx.clientSettingsProvider.updateSettings(true)
        }

        // key takes priority over keys. The stored value must be JSON object text, because
        // JSONObject(value) throws on anything else. An empty value returns Fail.
        if (key != null) {
            val value = YxLynxModule.ctx.clientSettingsProvider.getSettingValue(key)
            if (value.isNotEmpty()) {
                val data = JSONObject(value)
                return Success.fromJson(data)
            }
            return Fail(0, "value is empty")
        }

        // Keys with empty values are left out, so ["a","b"] with an empty b returns {"a":{…}}. An
        // empty list returns {}.
        if (keys != null) {
            val map = JSONObject()
            for (k in keys) {
                val value = YxLynxModule.ctx.clientSettingsProvider.getSettingValue(k)
                if (value.isNotEmpty()) {
                    map.put(k, JSONObject(value))
                }
            }
            return Success.fromJson(map)
        }

        // Neither key nor keys was given.
        return Fail(-3)
    }
}
