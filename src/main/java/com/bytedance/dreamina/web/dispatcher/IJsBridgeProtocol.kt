/*
 * Maps each page-facing bridge method to one dispatcher call. Methods with extra arguments write
 * them into allParams under the key the dispatcher reads. All of them then funnel through
 * onDispatch, which finds the JsTaskDispatcher only when the implementor is a BaseJsBridge.
 * sendToWebView alone skips the dispatcher and answers a callback id directly.
 */
package com.bytedance.dreamina.web.dispatcher

import android.webkit.WebView
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The behaviour behind the page-facing bridge: every call goes, under its page name and with its
 * bound fields put back into the params, through onDispatch to the bridge's JsTaskDispatcher.
 */
interface IJsBridgeProtocol {

    /**
     * Nothing is dispatched when this is not a BaseJsBridge, no dispatcher is set, or context or
     * methodName is null; the page then gets no answer. Null params become an empty object, so the
     * dispatcher's opt reads fall back to their defaults.
     */
    fun onDispatch(context: IBridgeContext?, methodName: String?, params: JSONObject?) {
        (this as? BaseJsBridge)?.getJsTaskDispatcher()?.dispatch(context ?: return, methodName ?: return, params ?: JSONObject())
    }

    /**
     * Goes straight to JsBridgeManager with the given callback id, bypassing the dispatcher and
     * its method table.
     */
    fun sendToWebView(webView: WebView, callbackId: String, data: JSONObject?) {
        JsBridgeManager.INSTANCE.callback(webView, callbackId, data)
    }

    /**
     * appInfo and getAppInfo reach the same dispatcher branch and get the same answer.
     */
    fun appInfo(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "appInfo", allParams)

    fun cancelVibrate(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "cancelVibrate", allParams)

    fun close(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "close", allParams)

    fun fetch(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "fetch", allParams)

    fun getAppInfo(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "getAppInfo", allParams)

    fun getSettings(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "getSettings", allParams)

    fun getStatusBarHeight(bridgeContext: IBridgeContext, allParams: JSONObject) =
        onDispatch(bridgeContext, "getStatusBarHeight", allParams)

    fun getUserInfo(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "getUserInfo", allParams)

    /**
     * The page name differs from the Kotlin name; the dispatcher matches "LMCloseWebView" and
     * treats it like close, answering before it finishes the activity.
     */
    fun lmCloseWebView(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "LMCloseWebView", allParams)

    fun login(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "login", allParams)

    fun logout(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "logout", allParams)

    fun reportLog(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "reportLog", allParams)

    fun requestAlbumPermission(bridgeContext: IBridgeContext, allParams: JSONObject) =
        onDispatch(bridgeContext, "requestAlbumPermission", allParams)

    fun sendEvent(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "sendEvent", allParams)

    /**
     * Builds a fresh object holding only stop, so the dispatcher sets its flag from that value and
     * takes nothing else from the page.
     */
    fun stopDefaultReturn(bridgeContext: IBridgeContext, stop: Boolean) =
        onDispatch(bridgeContext, "stopDefaultReturnEvent", JSONObject().put("stop", stop))

    fun uploadFile(bridgeContext: IBridgeContext, allParams: JSONObject) = onDispatch(bridgeContext, "uploadFile", allParams)

    /**
     * Dispatches any name; a name the dispatcher has no branch for is answered with a failure
     * naming the unknown method.
     */
    fun callFunction(bridgeContext: IBridgeContext, funcName: String, allParams: JSONObject) =
        onDispatch(bridgeContext, funcName, allParams)

    /**
     * JSONObject.put returns the same object, so the caller's allParams is changed in place and
     * the bound value overwrites a page value under the same key: content "b" replaces an existing
     * "a".
     */
    fun copyToClipboard(bridgeContext: IBridgeContext, allParams: JSONObject, content: String) =
        onDispatch(bridgeContext, "copyToClipboard", allParams.put("content", content))

    fun gotoAppStore(bridgeContext: IBridgeContext, allParams: JSONObject, packageName: String) =
        onDispatch(bridgeContext, "gotoAppStore", allParams.put("packageName", packageName))

    fun gotoAppWithPackageName(bridgeContext: IBridgeContext, allParams: JSONObject, packageName: String) =
        onDispatch(bridgeContext, "gotoAppWithPackageName", allParams.put("packageName", packageName))

    fun gotoAppWithSchema(bridgeContext: IBridgeContext, allParams: JSONObject, schema: String) =
        onDispatch(bridgeContext, "gotoAppWithSchema", allParams.put("schema", schema))

    /**
     * Answered with installed true or false; a missing package is a successful call, not a
     * failure.
     */
    fun isAppInstalled(bridgeContext: IBridgeContext, allParams: JSONObject, packageName: String) =
        onDispatch(bridgeContext, "isAppInstalled", allParams.put("packageName", packageName))

    /**
     * The url must be non-empty and have an app that views it, otherwise the dispatcher sends a
     * can-not-open failure.
     */
    fun open(bridgeContext: IBridgeContext, allParams: JSONObject, url: String) =
        onDispatch(bridgeContext, "open", allParams.put("url", url))

    fun openFeedback(bridgeContext: IBridgeContext, allParams: JSONObject, packageName: String) =
        onDispatch(bridgeContext, "openFeedback", allParams.put("packageName", packageName))

    fun openSchema(bridgeContext: IBridgeContext, allParams: JSONObject, schema: String) =
        onDispatch(bridgeContext, "openSchema", allParams.put("schema", schema))

    fun setTitle(bridgeContext: IBridgeContext, allParams: JSONObject, title: String) =
        onDispatch(bridgeContext, "setTitle", allParams.put("title", title))

    fun thirdPartyAuth(bridgeContext: IBridgeContext, allParams: JSONObject, platform: String) =
        onDispatch(bridgeContext, "thirdPartyAuth", allParams.put("platform", platform))

    fun toast(bridgeContext: IBridgeContext, allParams: JSONObject, text: String) =
        onDispatch(bridgeContext, "toast", allParams.put("text", text))

    /**
     * The dispatcher views images[index]; an index past the end reads as an empty string and is
     * answered with a failure.
     */
    fun openGallery(bridgeContext: IBridgeContext, allParams: JSONObject, index: Int, images: JSONArray) =
        onDispatch(bridgeContext, "openGallery", allParams.put("index", index).put("images", images))

    /**
     * The key is lowercase filename, the name both of the dispatcher's save branches read.
     */
    fun saveFile(bridgeContext: IBridgeContext, allParams: JSONObject, url: String, fileName: String) =
        onDispatch(bridgeContext, "saveFile", allParams.put("url", url).put("filename", fileName))

    fun saveImageWithBase64(bridgeContext: IBridgeContext, allParams: JSONObject, data: String, fileName: String) =
        onDispatch(bridgeContext, "saveImageWithBase64", allParams.put("data", data).put("filename", fileName))

    /**
     * background is given as #RRGGBBAA; hidden true removes the loading view.
     */
    fun toggleLoading(bridgeContext: IBridgeContext, allParams: JSONObject, hidden: Boolean, background: String) =
        onDispatch(bridgeContext, "toggleLoading", allParams.put("hidden", hidden).put("background", background))

    fun selectPhoto(
        bridgeContext: IBridgeContext,
        allParams: JSONObject,
        isMultiSelect: Boolean,
        maxFileSize: Int,
        maxSelectNum: Int
    ) = onDispatch(
        bridgeContext, "selectPhoto",
        allParams.put("isMultiSelect", isMultiSelect).put("maxFileSize", maxFileSize).put("maxSelectNum", maxSelectNum)
    )

    /**
     * The dispatcher logs under eventName and falls back to event only when eventName is empty.
     */
    fun sendLogV3(bridgeContext: IBridgeContext, allParams: JSONObject, eventName: String, event: String, params: JSONObject) =
        onDispatch(bridgeContext, "sendLogV3", allParams.put("eventName", eventName).put("event", event).put("params", params))

    /**
     * Keys go in snake_case; the dispatcher reads platform, share_content, share_title, share_link
     * and share_cover from them, plus share_id when allParams carries one.
     */
    fun shareToPlatform(
        bridgeContext: IBridgeContext,
        allParams: JSONObject,
        shareType: String,
        platform: String,
        shareTitle: String,
        shareSubTitle: String,
        shareLink: String,
        shareCover: String,
        shareContent: String
    ) = onDispatch(
        bridgeContext, "shareToPlatform",
        allParams.put("share_type", shareType).put("platform", platform).put("share_title", shareTitle)
            .put("share_sub_title", shareSubTitle).put("share_link", shareLink).put("share_cover", shareCover)
            .put("share_content", shareContent)
    )
}
