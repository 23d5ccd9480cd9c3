/*
 * Hosts a nested Lynx page inside a FrameLayout. setSchema builds a fresh LynxViewRequest and
 * drops any attached holder. updateData either stages data on that pending request or pushes it to
 * the live holder. initSubLynxView then attaches the request with activity-provided and locally
 * added handlers and methods, and keeps the returned holder. Layout passes feed the current size
 * back into the data, and load results are reported as notifications tagged with lynxview-key.
 */
package com.mimenix.lynx.kit.view.childpage

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import com.mimenix.lynx.kit.widget.ILynxKitHolder
import org.json.JSONObject

class LynxSubPageView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Sent as "lynxview-key" in load notifications; it stays empty until the prop is set.
     */
    private var lynxViewKey = ""
    private var schema = ""
    /**
     * A non-null holder means the nested page is attached; it gates initSubLynxView and decides
     * where updateData sends data.
     */
    private var kitHolder: ILynxKitHolder? = null
    private val handlers = mutableListOf<BridgeHandler>()
    private val methods = mutableMapOf<String, BaseMethod>()
    /**
     * These hold the last laid-out size in pixels, which stays 0 until the first layout pass, and
     * are written into every data update.
     */
    private var containerWidth = 0
    private var containerHeight = 0
    private var lynxViewRequest: LynxViewRequest? = null
    private var dataMap: MutableMap<String, Any>? = null

    fun reload() {
        kitHolder?.reload()
    }

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity is found; a context that is neither
     * yields null.
     */
    private fun getActivity(): FragmentActivity? {
        var contextT: Context? = context

        if (contextT == null) return null

        while (contextT !is FragmentActivity) {
            if (contextT is ContextWrapper) {
                contextT = contextT.baseContext
            } else {
                contextT = null
            }

            if (contextT == null) return null
        }
        return contextT
    }

    fun release() {
        kitHolder?.release()
    }

    /**
     * Notifications are sent through the holder itself, so neither result is reported while no
     * holder exists.
     */
    fun notifyFailed() {
        kitHolder?.sendNotification("lvLynxViewNotification", JSONObject(
            mapOf(
                "lynxview-key" to lynxViewKey,
                "type" to "failed"
            )
        ))
    }

    fun notifyLoaded() {
        kitHolder?.sendNotification("lvLynxViewNotification", JSONObject(
            mapOf(
                "lynxview-key" to lynxViewKey,
                "type" to "loaded"
            )
        ))
    }

    fun initSubLynxView() {
        // Builds at most once per schema: loadSchema resets kitHolder to null, which lets a new
        // schema rebuild here.
        if (kitHolder == null && schema.isNotEmpty()) {
            val inAct = getActivity()
            val externalHandlers = if (inAct != null) {
                YxLynxModule.ctx.customElementProvider.handlersProvider
            } else null
            val globalHandlers = if (inAct != null && externalHandlers != null) {
                externalHandlers.provideHandlers(inAct)
            } else null
            val externalMethod = getActivity()?.let {
                YxLynxModule.ctx.customElementProvider.handlersProvider?.provideMethods(it)
            }
            HLog.debug("LynxSubPageView", "initSubLynxView schema:$schema, handler count = ${(globalHandlers?.size ?: 0) }")
            // If no request exists, nothing is attached and kitHolder stays null until the next
            // props update.
            lynxViewRequest?.let {
                val request = it.withCallback { loaded ->
                    if (loaded) {
                        notifyLoaded()
                    } else {
                        notifyFailed()
                    }
                }
                // Handlers are added with the activity-provided ones first and the locally added
                // ones after them; methods follow the same order below.
                globalHandlers?.forEach { item-> request.withHandlers(item) }
                handlers.forEach { item->
                    request.withHandlers(item)
                }
                if (null != externalMethod) {
                    request.withMethods(externalMethod)
                }
                request.withMethods(methods)
                kitHolder = request.attachWithSize(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    fun addHandlers(handlers: List<BridgeHandler>) {
        this.handlers.addAll(handlers)
    }

    fun addMethods(map: Map<String, BaseMethod>) {
        methods.putAll(map)
    }

    fun setLynxViewKey(key: String) {
        lynxViewKey = key
    }

    fun loadSchema(schemaStr: String) {
        val request = LynxViewRequest.Lynx.createRequest(context)
            .withSchemaString(schemaStr)
        lynxViewRequest = request
        // Data that arrived before the schema is carried over onto the new request.
        dataMap?.let { request?.withExtraData(it) }
        // 释放按旧 schema 创建的 ILynxKitHolder
        kitHolder?.release()
        kitHolder = null
    }

    fun setSchema(schema: String) {
        HLog.debug("LynxSubPageView", "setSchema:$schema")
        loadSchema(schema)
        // The schema is stored after the request exists, and initSubLynxView checks this value.
        this.schema = schema
    }

    fun updateData(data: MutableMap<String, Any>) {
        // These keys overwrite any same-named entries in the page data, and the map is changed in
        // place.
        data["containerWidth"] = containerWidth
        data["containerHeight"] = containerHeight
        this.dataMap = data
        HLog.debug("LynxSubPageView", "updateData:$data")
        if (kitHolder == null) {
            lynxViewRequest?.withExtraData(data)
        } else {
            kitHolder?.updateData(data)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Example: with data already set, the first layout at 1080x600 moves the fields from 0x0
        // to 1080x600 and resends the stored map; a later pass at the same size does nothing.
        if (containerWidth != this.width || containerHeight != this.height) {
            containerWidth = this.width
            containerHeight = this.height

            HLog.debug("LynxSubPageView", "sizeChange width = $containerWidth, height = $containerHeight")
            dataMap?.let { updateData(it) }
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The event is ignored when no holder is attached.
     */
    fun dispatchEvent(eventName: String, data: JSONObject) {
        kitHolder?.sendEvent(eventName, data)
    }
}
