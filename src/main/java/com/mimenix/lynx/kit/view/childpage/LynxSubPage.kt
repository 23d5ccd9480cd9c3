/*
 * Exposes a LynxSubPageView as a Lynx UI element and forwards its props and UI methods to that
 * view, which keeps all state for the nested page. Creating the view injects bridge handlers and
 * methods read from the Lynx context's shared data. After each props update the view is asked to
 * build its nested page, so a schema set in the same batch is already in place. On destroy the
 * view is released before the parent's cleanup runs.
 */
package com.mimenix.lynx.kit.view.childpage

import android.content.Context
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import com.mimenix.lynx.kit.bridge.method.toJsonObject
import org.json.JSONObject

class LynxSubPage(context: LynxContext) : UISimpleView<LynxSubPageView>(context) {
    override fun destroy() {
        mView.release()
        super.destroy()
    }

    override fun onPropsUpdated() {
        super.onPropsUpdated()
        // This runs after the setters of the batch have run, so it sees a newly set schema; the
        // view builds the nested page only when a schema is present and nothing is attached yet.
        mView.initSubLynxView()
    }

    @LynxProp(name = "lynxview-key")
    fun setLynxViewKey(value: String?) {
        if (value == null) return
        mView.setLynxViewKey(value)
    }

    @LynxProp(name = "schema")
    fun setSchema(value: String?) {
        if (value == null) return
        mView.setSchema(value)
    }

    @LynxUIMethod
    fun reload() {
        mView.reload()
    }

    @LynxProp(name = "data")
    fun setData(data: ReadableMap?) {
        if (data == null) return
        @Suppress("UNCHECKED_CAST")
        mView.updateData(data.toHashMap() as MutableMap<String, Any>)
    }

    override fun createView(context: Context): LynxSubPageView {
        val subView = LynxSubPageView(context)
        // Shared data is used only if it has the expected collection type; otherwise the view
        // starts with no injected handlers or methods.
        val handlers = getLynxContext().getSharedData("key_shared_data_sub_lynxview_handlers")
        if (handlers is List<*>) {
            subView.addHandlers(handlers as List<BridgeHandler>)
        }

        val methods = getLynxContext().getSharedData("key_shared_data_sub_lynxview_methods")
        if (methods is Map<*, *>) {
            subView.addMethods(methods as Map<String, BaseMethod>)
        }

        return subView
    }

    /**
     * Performs the same setup as the one-argument overload; the props argument is not used.
     */
    override fun createView(context: Context, props: Any?): LynxSubPageView {
        val subView = LynxSubPageView(context)
        val handlers = getLynxContext().getSharedData("key_shared_data_sub_lynxview_handlers")
        if (handlers is List<*>) {
            subView.addHandlers(handlers as List<BridgeHandler>)
        }

        val methods = getLynxContext().getSharedData("key_shared_data_sub_lynxview_methods")
        if (methods is Map<*, *>) {
            subView.addMethods(methods as Map<String, BaseMethod>)
        }

        return subView
    }

    @LynxUIMethod
    fun sendEvent(params: ReadableMap?, callback: Callback?) {
        // Code 4 covers a missing map, an empty event name and data that is not a map, and nothing
        // is dispatched in any of these cases.
        if (params == null) {
            callback?.invoke(4, "Param is not a map.")
            return
        }
        val eventName = params.getString("eventName")
        // A missing "data" key defaults to an empty object, but a present value that is not an
        // object becomes null through optJSONObject, so data = 5 is rejected with code 4.
        val data = if (params.hasKey("data")) {
            params.toJsonObject().optJSONObject("data")
        } else {
            JSONObject()
        }
        if (eventName.isNullOrEmpty()) {
            callback?.invoke(4, "eventName is null")
            return
        }
        if (data == null) {
            callback?.invoke(4, "data is not a map.")
            return
        }
        // On success no callback is invoked, and the event is dropped if the nested page is not
        // attached yet.
        mView.dispatchEvent(eventName, data)
    }
}
