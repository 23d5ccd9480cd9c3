/*
 * Exposes a fixed set of named asynchronous, private bridge methods to JavaScript in a WebView and
 * sends results back to that page. Each annotated override forwards its arguments unchanged to the
 * matching default in IJsBridge, so subclasses change a bridge call by overriding it again.
 * Results go back through sendResult, then sendResponse, then sendToWebView; each step can drop
 * the reply. The optional JsTaskDispatcher is the only mutable state and is attached after
 * construction.
 */
package com.bytedance.dreamina.web.dispatcher

import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext
import com.bytedance.sdk.bridge.model.IBridgeContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The WebView is taken once at construction and may be null. In that case every reply sent through
 * sendResponse is dropped without error.
 */
abstract class BaseJsBridge(webView: WebView?) : IJsBridge {

    /**
     * These are plain vals, not const, so callers read them through the companion getters. They
     * are meant as errorCode values for buildFailureResult: -1 for a failure, -2 for a cancel.
     */
    companion object {
        val FAILURE_CODE = -1
        val CANCEL_CODE = -2
    }

    /**
     * This is the target of every reply. It is never reassigned, so a bridge built with null can
     * never deliver responses.
     */
    protected val webView: WebView? = webView
    /**
     * This stays null until setJsTaskDispatcher is called. Code that reads it through
     * getJsTaskDispatcher must handle the unset case.
     */
    private var jsTaskDispatcher: JsTaskDispatcher? = null

    fun getJsTaskDispatcher(): JsTaskDispatcher? = jsTaskDispatcher

    /**
     * The setter is open, so subclasses can react when a dispatcher is attached. Calling it again
     * replaces the previous dispatcher.
     */
    open fun setJsTaskDispatcher(jsTaskDispatcher: JsTaskDispatcher) {
        this.jsTaskDispatcher = jsTaskDispatcher
    }

    /**
     * A callback id exists only for a JsBridgeContext, where it is whatever c() returns. For any
     * other IBridgeContext this gives null, and sendResponse then sends nothing.
     */
    fun getCallbackId(bridgeContext: IBridgeContext): String? {
        return if (bridgeContext is JsBridgeContext) {
            bridgeContext.c()
        } else {
            null
        }
    }

    /**
     * The value string is the name JavaScript uses. "__all_params__" binds the whole request
     * object, while the other BridgeParam names bind single fields from it.
     */
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "sendEvent")
    override fun sendEvent(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        // The call goes to the IJsBridge default. A subclass override of sendEvent replaces both
        // this forward and that default.
        super.sendEvent(context, params)
    }

    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "isAppInstalled")
    override fun isAppInstalled(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("packageName") packageName: String
    ) {
        super.isAppInstalled(context, params, packageName)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "sendLogV3")
    override fun sendLogV3(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("eventName") eventName: String,
        @BridgeParam("event") event: String,
        @BridgeParam("params") logParams: JSONObject
    ) {
        super.sendLogV3(context, params, eventName, event, logParams)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "reportLog")
    override fun reportLog(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.reportLog(context, params)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "cancelVibrate")
    override fun cancelVibrate(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.cancelVibrate(context, params)
    }

    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "appInfo")
    override fun appInfo(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.appInfo(context, params)
    }

    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "getSettings")
    override fun getSettings(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.getSettings(context, params)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "fetch")
    override fun fetch(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.fetch(context, params)
    }

    /**
     * The JavaScript name "LMCloseWebView" differs in case from the Kotlin name. Search by the
     * value string when tracing calls from the page.
     */
    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "LMCloseWebView")
    override fun lmCloseWebView(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.lmCloseWebView(context, params)
    }

    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "copyToClipboard")
    override fun copyToClipboard(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("content") content: String
    ) {
        super.copyToClipboard(context, params, content)
    }

    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "gotoAppStore")
    override fun gotoAppStore(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("packageName") packageName: String
    ) {
        super.gotoAppStore(context, params, packageName)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "gotoAppWithPackageName")
    override fun gotoAppWithPackageName(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("packageName") packageName: String
    ) {
        super.gotoAppWithPackageName(context, params, packageName)
    }

    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "gotoAppWithSchema")
    override fun gotoAppWithSchema(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("schema") schema: String
    ) {
        super.gotoAppWithSchema(context, params, schema)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "login")
    override fun login(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.login(context, params)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "logout")
    override fun logout(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.logout(context, params)
    }

    /**
     * The seven share fields are passed positionally to IJsBridge. Reordering either parameter
     * list without the other would silently swap values, because all of them are Strings.
     */
    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "shareToPlatform")
    override fun shareToPlatform(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("share_type") share_type: String,
        @BridgeParam("platform") platform: String,
        @BridgeParam("share_title") share_title: String,
        @BridgeParam("share_sub_title") share_sub_title: String,
        @BridgeParam("share_link") share_link: String,
        @BridgeParam("share_cover") share_cover: String,
        @BridgeParam("share_content") share_content: String
    ) {
        super.shareToPlatform(
            context,
            params,
            share_type,
            platform,
            share_title,
            share_sub_title,
            share_link,
            share_cover,
            share_content
        )
    }

    /**
     * The bridge method is called "open". It is not related to opening a stream or file inside
     * this class.
     */
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "open")
    override fun open(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("url") url: String
    ) {
        super.open(context, params, url)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "openFeedback")
    override fun openFeedback(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("packageName") packageName: String
    ) {
        super.openFeedback(context, params, packageName)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "openSchema")
    override fun openSchema(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("schema") schema: String
    ) {
        super.openSchema(context, params, schema)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "uploadFile")
    override fun uploadFile(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.uploadFile(context, params)
    }

    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "getAppInfo")
    override fun getAppInfo(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.getAppInfo(context, params)
    }

    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "close")
    override fun close(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.close(context, params)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "toast")
    override fun toast(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("text") text: String
    ) {
        super.toast(context, params, text)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "requestAlbumPermission")
    override fun requestAlbumPermission(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.requestAlbumPermission(context, params)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "saveImageWithBase64")
    override fun saveImageWithBase64(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("data") data: String,
        @BridgeParam("filename") filename: String
    ) {
        super.saveImageWithBase64(context, params, data, filename)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "saveFile")
    override fun saveFile(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("url") url: String,
        @BridgeParam("filename") filename: String
    ) {
        super.saveFile(context, params, url, filename)
    }

    /**
     * The bridge name "stopDefaultReturnEvent" does not match the Kotlin name stopDefaultReturn.
     * Only the stop flag is bound here; no "__all_params__" object is passed.
     */
    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "stopDefaultReturnEvent")
    override fun stopDefaultReturn(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("stop") stop: Boolean
    ) {
        super.stopDefaultReturn(context, stop)
    }

    /**
     * When the page omits them, maxFileSize defaults to 0 and maxSelectNum to 1. For example,
     * {"isMultiSelect":true} arrives as (true, 0, 1).
     */
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "selectPhoto")
    override fun selectPhoto(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("isMultiSelect") isMultiSelect: Boolean,
        @BridgeParam(value = "maxFileSize", defaultInt = 0) maxFileSize: Int,
        @BridgeParam(value = "maxSelectNum", defaultInt = 1) maxSelectNum: Int
    ) {
        super.selectPhoto(context, params, isMultiSelect, maxFileSize, maxSelectNum)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "setTitle")
    override fun setTitle(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("title") title: String
    ) {
        super.setTitle(context, params, title)
    }

    /**
     * The index is passed alongside the images array without any range check here. Bounds handling
     * is left to the IJsBridge default.
     */
    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "openGallery")
    override fun openGallery(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("index") index: Int,
        @BridgeParam("images") images: JSONArray
    ) {
        super.openGallery(context, params, index, images)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "thirdPartyAuth")
    override fun thirdPartyAuth(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam("platform") platform: String
    ) {
        super.thirdPartyAuth(context, params, platform)
    }

    @Throws(JSONException::class)
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "getStatusBarHeight")
    override fun getStatusBarHeight(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.getStatusBarHeight(context, params)
    }

    /**
     * A missing "hidden" field becomes true, and a missing "background" field becomes the string
     * "#000000ff". So a call with no fields arrives as (true, "#000000ff").
     */
    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "toggleLoading")
    override fun toggleLoading(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject,
        @BridgeParam(value = "hidden", defaultBoolean = true) hidden: Boolean,
        @BridgeParam(value = "background", defaultString = "#000000ff") background: String
    ) {
        super.toggleLoading(context, params, hidden, background)
    }

    @BridgeMethod(sync = "ASYNC", privilege = "private", value = "getUserInfo")
    override fun getUserInfo(
        @BridgeContext context: IBridgeContext,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        super.getUserInfo(context, params)
    }

    /**
     * This is the last step before the WebView. A reply is sent only when the context is a
     * JsBridgeContext with a non-null callback id and the bridge has a WebView. If any check
     * fails, the data is discarded with no error.
     */
    fun sendResponse(bridgeContext: IBridgeContext, data: JSONObject?) {
        // This check is repeated inside getCallbackId. It makes a non-JS context stop here before
        // any lookup.
        if (bridgeContext is JsBridgeContext) {
            // A null callback id means the page cannot match a reply to its request, so nothing is
            // sent.
            getCallbackId(bridgeContext)?.let { callbackId ->
                webView?.let {
                    sendToWebView(it, callbackId, data)
                }
            }
        }
    }

    /**
     * The method builds a new object each call. For example, ("no permission", FAILURE_CODE) gives
     * {"failReason":"no permission","errorCode":-1}, which can then be passed to sendResult with
     * success false.
     */
    fun buildFailureResult(failReason: String, errorCode: Int): JSONObject {
        val result = JSONObject()
        result.put("failReason", failReason)
        result.put("errorCode", errorCode)
        return result
    }

    /**
     * The success flag is written into the given data, so the caller's JSONObject is mutated and
     * an existing "success" key is overwritten. The default argument creates a fresh object on
     * every call, so omitted data is never shared between replies.
     */
    fun sendResult(bridgeContext: IBridgeContext, success: Boolean, data: JSONObject = JSONObject()) {
        // Only a ComponentActivity returned by a() provides a lifecycleScope. For any other value,
        // including null, the method returns and nothing reaches the page.
        val activity = bridgeContext.a()
        if (activity is ComponentActivity) {
            // Deliver the result on the main thread, tied to the activity's lifecycle
            activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
                // "success" is added inside the coroutine, just before sending. A failure result
                // from buildFailureResult therefore arrives as
                // {"failReason":..,"errorCode":-1,"success":false}.
                data.put("success", success)
                sendResponse(bridgeContext, data)
            }
        }
    }

    /**
     * This adds no logic and only defers to the IJsBridge default. It exists as an override point
     * for subclasses that want to see every dispatched method name and its params.
     */
    override fun onDispatch(context: IBridgeContext?, methodName: String?, params: JSONObject?) {
        super.onDispatch(context, methodName, params)
    }
}
