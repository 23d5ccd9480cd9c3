package com.bytedance.lynx.hybrid.base

import org.json.JSONObject

/** A page view of the hybrid kit, over Lynx or a WebView. */
interface IKitView {
    fun sendEvent(eventName: String, params: List<Any>?)

    fun sendEventByJSON(eventName: String, params: JSONObject?)
}
