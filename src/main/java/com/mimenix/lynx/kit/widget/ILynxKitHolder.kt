/*
 * Defines the contract for a component that owns a LynxView. Implementers supply data updates,
 * bridge method registration, event sending, inflation and release. The default methods build
 * small JSON payloads for lifecycle, visibility and generic notifications and route them through
 * sendEvent or sendNotification. So they depend only on the abstract members.
 */
package com.mimenix.lynx.kit.widget

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lynx.tasm.LynxView
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import org.json.JSONObject

interface ILynxKitHolder {
    val lynxView: LynxView?
    fun findView(nodeName: String): View? = lynxView?.findViewByName(nodeName)
    fun updateData(data: Map<String, Any>)
    fun registerMethods(methods: Map<String, BaseMethod>)
    fun sendEvent(eventName: String, params: JSONObject)
    fun sendNotification(eventName: String, params: JSONObject)
    fun dispatchArgs(vararg args: Any)
    fun release()
    fun reload()
    fun bindAndInflate(owner: LifecycleOwner, isAttach: Boolean = false, parent: ViewGroup, lp: ViewGroup.LayoutParams, isAttachToParent: Boolean = false)
    fun notifyLifecycleState(state: String) {
        val event = JSONObject().put("state", state)
        sendEvent("lifecycleStateChange", event)
    }

    fun notifyEvent(eventName: String, data: JSONObject) {
        val params = JSONObject().put("eventName", eventName).put("data", data)
        // Unlike the other helpers, this wraps eventName and data in the bridge success envelope
        // and always sends under the fixed name "notification".
        sendNotification("notification", LynxBridgeManager.wrapSuccessResponse(params))
    }

    fun notifyVisibilityChanged(isVisible: Boolean) {
        // For example, true sends {"type":"appear"} as a "visibilitychange" event.
        val visibility = if (isVisible) "appear" else "disappear"
        val event = JSONObject().put("type", visibility)
        sendEvent("visibilitychange", event)
    }

    // Copies the non-null top-level entries of the JSON object into a map.
    fun updateDataFromJson(data: JSONObject) {
        val map = mutableMapOf<String, Any>()
        // Nested objects and arrays are passed through as they are, not converted into maps.
        data.keys().forEach { key ->
            data.opt(key)?.let {
                map[key] = it
            }
        }
        updateData(map)
    }
}
