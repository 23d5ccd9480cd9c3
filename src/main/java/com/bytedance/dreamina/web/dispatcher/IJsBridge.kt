/*
 * Exposes a set of named calls to JavaScript in a web container. Each method carries a
 * @BridgeMethod tag and @BridgeParam tags on its inputs, and its body passes the same arguments,
 * in the same order, to the matching member of IJsBridgeProtocol. The annotation strings, not the
 * Kotlin names, give the call names and the JSON keys that values are read from, so those strings
 * are the contract with page scripts. Kotlin allows a super call only to an interface member that
 * has a body, so all behavior lives in IJsBridgeProtocol's default bodies. No state is held here.
 */
package com.bytedance.dreamina.web.dispatcher

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each annotated method here uses privilege "private" and sync "ASYNC" and returns Unit. Anything
 * sent back to the page therefore has to go through bridgeContext or some other path inside the
 * protocol defaults.
 */
interface IJsBridge: IJsBridgeProtocol {
    /**
     * The "__all_params__" key passes the whole JSON argument object in as allParams rather than
     * one field. For methods that take only allParams, every field lookup happens in the protocol
     * default.
     */
    @BridgeMethod(value = "appInfo", privilege = "private", sync = "ASYNC")
    override fun appInfo(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.appInfo(bridgeContext, allParams)
    }

    @BridgeMethod(value = "cancelVibrate", privilege = "private", sync = "ASYNC")
    override fun cancelVibrate(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.cancelVibrate(bridgeContext, allParams)
    }

    /**
     * close and LMCloseWebView are separate call names that forward to separate protocol members.
     * They share no code in this file.
     */
    @BridgeMethod(value = "close", privilege = "private", sync = "ASYNC")
    override fun close(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.close(bridgeContext, allParams)
    }

    @BridgeMethod(value = "fetch", privilege = "private", sync = "ASYNC")
    override fun fetch(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.fetch(bridgeContext, allParams)
    }

    /**
     * appInfo and getAppInfo are also registered under separate names with separate protocol
     * members, so changing one leaves the other as it is.
     */
    @BridgeMethod(value = "getAppInfo", privilege = "private", sync = "ASYNC")
    override fun getAppInfo(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.getAppInfo(bridgeContext, allParams)
    }

    @BridgeMethod(value = "getSettings", privilege = "private", sync = "ASYNC")
    override fun getSettings(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.getSettings(bridgeContext, allParams)
    }

    @BridgeMethod(value = "getStatusBarHeight", privilege = "private", sync = "ASYNC")
    override fun getStatusBarHeight(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.getStatusBarHeight(bridgeContext, allParams)
    }

    @BridgeMethod(value = "getUserInfo", privilege = "private", sync = "ASYNC")
    override fun getUserInfo(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.getUserInfo(bridgeContext, allParams)
    }

    /**
     * The call name keeps its upper-case prefix while the Kotlin name is lmCloseWebView. Pages use
     * the annotation string, so renaming the function alone does not change what a page calls.
     */
    @BridgeMethod(value = "LMCloseWebView", privilege = "private", sync = "ASYNC")
    override fun lmCloseWebView(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.lmCloseWebView(bridgeContext, allParams)
    }

    @BridgeMethod(value = "login", privilege = "private", sync = "ASYNC")
    override fun login(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.login(bridgeContext, allParams)
    }

    @BridgeMethod(value = "logout", privilege = "private", sync = "ASYNC")
    override fun logout(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.logout(bridgeContext, allParams)
    }

    /**
     * reportLog, sendEvent and sendLogV3 are three distinct entries, each with its own protocol
     * member. Of the three, only sendLogV3 pulls fields out by key here.
     */
    @BridgeMethod(value = "reportLog", privilege = "private", sync = "ASYNC")
    override fun reportLog(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.reportLog(bridgeContext, allParams)
    }

    @BridgeMethod(value = "requestAlbumPermission", privilege = "private", sync = "ASYNC")
    override fun requestAlbumPermission(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.requestAlbumPermission(bridgeContext, allParams)
    }

    @BridgeMethod(value = "sendEvent", privilege = "private", sync = "ASYNC")
    override fun sendEvent(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.sendEvent(bridgeContext, allParams)
    }

    /**
     * The call name stopDefaultReturnEvent differs from the Kotlin name. This is the only
     * annotated method here without allParams: it reads just the "stop" field, as a Boolean.
     */
    @BridgeMethod(value = "stopDefaultReturnEvent", privilege = "private", sync = "ASYNC")
    override fun stopDefaultReturn(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "stop") stop: Boolean
    ) {
        super.stopDefaultReturn(bridgeContext, stop)
    }

    @BridgeMethod(value = "uploadFile", privilege = "private", sync = "ASYNC")
    override fun uploadFile(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject
    ) {
        super.uploadFile(bridgeContext, allParams)
    }

    override fun callFunction(
        bridgeContext: IBridgeContext,
        funcName: String,
        allParams: JSONObject
    ) {
        super.callFunction(bridgeContext, funcName, allParams)
    }

    /**
     * From here on, methods receive the raw allParams plus one or more fields read by key. The
     * field holds the value that allParams also has under that key. For example, {"content":"abc"}
     * arrives as that whole object plus content = "abc".
     */
    @BridgeMethod(value = "copyToClipboard", privilege = "private", sync = "ASYNC")
    override fun copyToClipboard(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "content") content: String
    ) {
        super.copyToClipboard(bridgeContext, allParams, content)
    }

    /**
     * gotoAppStore, gotoAppWithPackageName, isAppInstalled and openFeedback all read the same
     * "packageName" key. Renaming it in one annotation does not change the others.
     */
    @BridgeMethod(value = "gotoAppStore", privilege = "private", sync = "ASYNC")
    override fun gotoAppStore(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "packageName") packageName: String
    ) {
        super.gotoAppStore(bridgeContext, allParams, packageName)
    }

    @BridgeMethod(value = "gotoAppWithPackageName", privilege = "private", sync = "ASYNC")
    override fun gotoAppWithPackageName(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "packageName") packageName: String
    ) {
        super.gotoAppWithPackageName(bridgeContext, allParams, packageName)
    }

    /**
     * gotoAppWithSchema and openSchema both read "schema". Which one a page reaches depends only
     * on the call name.
     */
    @BridgeMethod(value = "gotoAppWithSchema", privilege = "private", sync = "ASYNC")
    override fun gotoAppWithSchema(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "schema") schema: String
    ) {
        super.gotoAppWithSchema(bridgeContext, allParams, schema)
    }

    @BridgeMethod(value = "isAppInstalled", privilege = "private", sync = "ASYNC")
    override fun isAppInstalled(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "packageName") packageName: String
    ) {
        super.isAppInstalled(bridgeContext, allParams, packageName)
    }

    /**
     * open and saveFile both read "url", but saveFile also needs "filename".
     */
    @BridgeMethod(value = "open", privilege = "private", sync = "ASYNC")
    override fun open(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "url") url: String
    ) {
        super.open(bridgeContext, allParams, url)
    }

    @BridgeMethod(value = "openFeedback", privilege = "private", sync = "ASYNC")
    override fun openFeedback(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "packageName") packageName: String
    ) {
        super.openFeedback(bridgeContext, allParams, packageName)
    }

    @BridgeMethod(value = "openSchema", privilege = "private", sync = "ASYNC")
    override fun openSchema(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "schema") schema: String
    ) {
        super.openSchema(bridgeContext, allParams, schema)
    }

    @BridgeMethod(value = "setTitle", privilege = "private", sync = "ASYNC")
    override fun setTitle(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "title") title: String
    ) {
        super.setTitle(bridgeContext, allParams, title)
    }

    @BridgeMethod(value = "thirdPartyAuth", privilege = "private", sync = "ASYNC")
    override fun thirdPartyAuth(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "platform") platform: String
    ) {
        super.thirdPartyAuth(bridgeContext, allParams, platform)
    }

    @BridgeMethod(value = "toast", privilege = "private", sync = "ASYNC")
    override fun toast(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "text") text: String
    ) {
        super.toast(bridgeContext, allParams, text)
    }

    /**
     * index is read as an Int and images as a JSONArray. The annotation on each parameter binds
     * key to position. Swapping the annotation strings without swapping the parameters would feed
     * "images" into the Int slot.
     */
    @BridgeMethod(value = "openGallery", privilege = "private", sync = "ASYNC")
    override fun openGallery(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "index") index: Int,
        @BridgeParam(value = "images") images: JSONArray
    ) {
        super.openGallery(bridgeContext, allParams, index, images)
    }

    /**
     * The JSON key is lower-case "filename" while the Kotlin parameter is fileName. JSONObject
     * keys are case-sensitive, so a page sending "fileName" does not match this key.
     */
    @BridgeMethod(value = "saveFile", privilege = "private", sync = "ASYNC")
    override fun saveFile(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "url") url: String,
        @BridgeParam(value = "filename") fileName: String
    ) {
        super.saveFile(bridgeContext, allParams, url, fileName)
    }

    /**
     * The image arrives as a string under "data" and is forwarded unchanged. The same lower-case
     * "filename" key as saveFile applies.
     */
    @BridgeMethod(value = "saveImageWithBase64", privilege = "private", sync = "ASYNC")
    override fun saveImageWithBase64(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "data") data: String,
        @BridgeParam(value = "filename") fileName: String
    ) {
        super.saveImageWithBase64(bridgeContext, allParams, data, fileName)
    }

    /**
     * When the page omits "hidden", the default supplies true; when it omits "background", it
     * supplies the string "#000000ff". So an empty object {} arrives as hidden = true and
     * background = "#000000ff", with allParams empty.
     */
    @BridgeMethod(value = "toggleLoading", privilege = "private", sync = "ASYNC")
    override fun toggleLoading(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "hidden", defaultBoolean = true) hidden: Boolean,
        @BridgeParam(value = "background", defaultString = "#000000ff") background: String
    ) {
        super.toggleLoading(bridgeContext, allParams, hidden, background)
    }

    /**
     * isMultiSelect has no default, unlike the two Int fields. A call with {"isMultiSelect": true}
     * arrives with maxFileSize 0 and maxSelectNum 1. What 0 means for the size limit is decided in
     * the protocol default, not here.
     */
    @BridgeMethod(value = "selectPhoto", privilege = "private", sync = "ASYNC")
    override fun selectPhoto(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "isMultiSelect") isMultiSelect: Boolean,
        @BridgeParam(value = "maxFileSize", defaultInt = 0) maxFileSize: Int,
        @BridgeParam(value = "maxSelectNum", defaultInt = 1) maxSelectNum: Int
    ) {
        super.selectPhoto(bridgeContext, allParams, isMultiSelect, maxFileSize, maxSelectNum)
    }

    /**
     * eventName and event are two separate string keys, and params must be a JSON object in the
     * payload to match this parameter's type. allParams still carries all three plus anything else
     * the page sent.
     */
    @BridgeMethod(value = "sendLogV3", privilege = "private", sync = "ASYNC")
    override fun sendLogV3(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "eventName") eventName: String,
        @BridgeParam(value = "event") event: String,
        @BridgeParam(value = "params") params: JSONObject
    ) {
        super.sendLogV3(bridgeContext, allParams, eventName, event, params)
    }

    /**
     * Most share fields use snake_case keys mapped to camelCase parameters, while "platform" is
     * read as is. A page has to send exactly these key spellings.
     */
    @BridgeMethod(value = "shareToPlatform", privilege = "private", sync = "ASYNC")
    override fun shareToPlatform(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "__all_params__") allParams: JSONObject,
        @BridgeParam(value = "share_type") shareType: String,
        @BridgeParam(value = "platform") platform: String,
        @BridgeParam(value = "share_title") shareTitle: String,
        @BridgeParam(value = "share_sub_title") shareSubTitle: String,
        @BridgeParam(value = "share_link") shareLink: String,
        @BridgeParam(value = "share_cover") shareCover: String,
        @BridgeParam(value = "share_content") shareContent: String
    ) {
        // Arguments are passed by position. Adding or reordering a field means changing this call,
        // the signature and the protocol's declaration together. All seven fields are Strings, so
        // the compiler would not catch two of them swapped.
        super.shareToPlatform(
            bridgeContext,
            allParams,
            shareType,
            platform,
            shareTitle,
            shareSubTitle,
            shareLink,
            shareCover,
            shareContent
        )
    }
}
