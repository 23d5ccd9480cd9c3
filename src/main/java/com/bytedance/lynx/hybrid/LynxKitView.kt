/*
 * Hosts a Lynx page as a hybrid kit view. At construction it adds a DefaultLynxViewClient that
 * carries the lifecycle and this view's HybridContext. Events from the host reach the page as
 * global events. onRuntimeDestroyed marks the runtime gone and has HybridEnvironment release what
 * it keeps under the container's id.
 */
package com.bytedance.lynx.hybrid

import android.content.Context
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.api.IService
import com.lynx.tasm.LynxView
import com.lynx.tasm.LynxViewBuilder
import org.json.JSONObject

/** The hybrid kit's view over a Lynx page; its DefaultLynxViewClient relays the page's events. */
class LynxKitView(
    context: Context,
    builder: LynxViewBuilder?,
    initParams: LynxKitInitParams?,
    service: IService?,
    lifeCycle: IHybridKitLifeCycle?,
    override val hybridContext: HybridContext = HybridContext(type = HybridKitType.LYNX)
) : LynxView(context, builder), IKitView {

    /**
     * Only onRuntimeDestroyed sets this, and nothing in the class sets it back to false.
     */
    var runtimeDestroyed = false
        private set

    init {
        // The client gets the same HybridContext as the view, so both work under one container id.
        addLynxViewClient(DefaultLynxViewClient(this, initParams, service).also {
            it.lifeCycle = lifeCycle
            it.hybridContext = hybridContext
        })
    }

    /**
     * A null list is sent as an empty list, so sendGlobalEvent never gets null.
     */
    override fun sendEvent(eventName: String, params: List<Any>?) = sendGlobalEvent(eventName, params ?: emptyList())

    /**
     * The JSON becomes the only argument, and null is sent as an empty object.
     */
    override fun sendEventByJSON(eventName: String, params: JSONObject?) = sendGlobalEvent(eventName, listOf(params ?: JSONObject()))

    fun onRuntimeDestroyed() {
        runtimeDestroyed = true
        HybridEnvironment.getInstance().release(hybridContext.getContainerId(), true)
    }
}
