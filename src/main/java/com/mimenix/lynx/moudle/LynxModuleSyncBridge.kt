/*
 * Exposes methods that Lynx pages call to record analytics events, forward messages to the message
 * center, start HTTP fetches and show toasts. Each method first offers its call to a hotfix patch
 * through PatchProxy when changeQuickRedirect is set, and returns early if the patch handles it.
 * Otherwise it converts the ReadableMap argument to a JSONObject and hands it to the matching app
 * service. The AppLogApi service is resolved through Broker on first use and reused afterwards.
 */
package com.mimenix.lynx.moudle

import android.content.Context
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.lynx.jsbridge.LynxMethod
import com.lynx.jsbridge.LynxModule
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.AppFetchController
import com.mimenix.lynx.kit.bridge.FetchRequest
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import org.json.JSONObject

class LynxModuleSyncBridge(context: Context) : LynxModule(context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Transient
    @Volatile
    @JvmField
    var robustFieldMap: Any? = null

    /**
     * Assigned only in init when no patch takes over construction; reading it before assignment
     * throws UninitializedPropertyAccessException unless getAppLogApi's patch supplies the result.
     */
    private lateinit var appLogApiDelegate: Lazy<AppLogApi>

    init {
        // A hotfix patch may take over construction and skip the lazy setup
        if (changeQuickRedirect == null
            || !PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 11972).isSupported
        ) {
            appLogApiDelegate = lazy {
                Broker.get().with(AppLogApi::class.java).get() as AppLogApi
            }
        }
    }

    /**
     * Returns the patch's result when the patch supports this call; otherwise evaluates the lazy
     * delegate, which queries Broker once and caches the service.
     */
    private fun getAppLogApi(): AppLogApi {
        if (changeQuickRedirect == null) return appLogApiDelegate.value
        val proxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 11971)
        return if (proxy.isSupported) {
            proxy.result as AppLogApi
        } else {
            appLogApiDelegate.value
        }
    }

    @LynxMethod
    fun sendLogV3(event: String, params: ReadableMap) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(event, params),
                this,
                changeQuickRedirect,
                false,
                11970
            )
            if (proxy.isSupported) return
        }
        BLog.error("LynxModuleSyncBridge", "call sendLogV3: event: $event")
        val mapJson = JsonConvertHelper.readableMapToJsonObject(params)
        // The event name and converted params go straight to the analytics service; nothing is
        // returned to the page.
        getAppLogApi().onEventV3(event, mapJson)
    }

    @LynxMethod
    fun sendEvent(eventKey: String, params: ReadableMap) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(eventKey, params),
                this,
                changeQuickRedirect,
                false,
                11973
            )
            if (proxy.isSupported) return
        }
        BLog.error("LynxModuleSyncBridge", "call sendEvent: eventName: $eventKey")
        val reqJson = JsonConvertHelper.readableMapToJsonObject(params)
        // The empty second argument and no-op callback mean any reply from the message center is
        // dropped.
        LynxMsgCenter.sendEvent(eventKey, "", reqJson) {
        }
    }

    @LynxMethod
    fun fetch(params: ReadableMap) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(params),
                this,
                changeQuickRedirect,
                false,
                11976
            )
            if (proxy.isSupported) return
        }
        BLog.error("LynxModuleSyncBridge", "call fetch: $params")
        // Any exception during conversion or dispatch is discarded without logging, so a malformed
        // request fails silently.
        runCatching {
            val json = JsonConvertHelper.readableMapToJsonObject(params)
            // The nested "params" object becomes the query map, each value read with optString so
            // numbers are stringified; when it is absent the map stays empty.
            val paramsJson = json.optJSONObject("params")
            val paramsMap = mutableMapOf<String, String>()
            if (paramsJson != null) {
                paramsJson.keys().iterator()?.forEach { key ->
                    paramsMap[key] = paramsJson.optString(key)
                }
            }
            val fetchReq = FetchRequest(
                url = json.optString("url") ?: "",
                method = json.optString("method"),
                param = json.optJSONObject("data") ?: JSONObject(),
                queryMap = paramsMap
            )
            // Both url and method must be non-empty, so for example {url: "/a"} with no method
            // sends nothing; the callback only logs the response status.
            if (fetchReq.url.isNotEmpty() && !fetchReq.method.isNullOrEmpty()) {
                AppFetchController.instance.fetch(fetchReq) {
                    BLog.error("LynxModuleSyncBridge", "call fetch: ${it.status}")
                }
            }
        }
    }

    @LynxMethod
    fun toast(params: ReadableMap) {
        if (changeQuickRedirect != null) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(params),
                this,
                changeQuickRedirect,
                false,
                11975
            )
            if (proxy.isSupported) return
        }
        BLog.error("LynxModuleSyncBridge", "call toast: $params")
        runCatching {
            val json = JsonConvertHelper.readableMapToJsonObject(params)
            val text = json.optString("text")
            // A missing or empty text shows no toast.
            if (!text.isNullOrEmpty()) {
                // optInt yields 0 for a missing or non-numeric duration, so only an explicit
                // nonzero value such as 3000 maps to 1; absent or 0 maps to 0.
                val toastDuration = if (json.optInt("duration") == 0) {
                    0
                } else {
                    1
                }
                DreaminaPopup.toast().show(text, toastDuration)
            }
        }
    }
}
