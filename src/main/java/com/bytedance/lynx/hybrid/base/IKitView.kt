package com.bytedance.lynx.hybrid.base

import android.view.View
import com.bytedance.lynx.hybrid.param.HybridContext
import org.json.JSONObject

/** A page view of the hybrid kit, over Lynx or a WebView. */
interface IKitView {
    val hybridContext: HybridContext

    fun sendEvent(eventName: String, params: List<Any>?)

    fun sendEventByJSON(eventName: String, params: JSONObject?)

    /** The view that shows the page. */
    fun pageView(): View? = this as? View
}
