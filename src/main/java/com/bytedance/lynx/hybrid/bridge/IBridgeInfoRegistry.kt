package com.bytedance.lynx.hybrid.bridge

import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.sdk.xbridge.auth.filter.IAuthFilter
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.context.XContextHolder
import com.bytedance.sdk.xbridge.registry.core.model.context.XWeakContextHolder

/** What a container adds to its bridge. */
interface IBridgeInfoRegistry {
    fun a(): List<IAuthFilter>

    /** The legacy bridge info of a method, for a call that no registered method takes. */
    fun b(name: String, context: HybridContext): BridgeInfo?

    fun c(): List<IDLXBridgeMethod>

    /** The names the new bridge serves. */
    fun d(): List<String>?

    fun e(): List<Class<out IDLXBridgeMethod>>

    fun f(): List<BridgeInfo>

    fun g(): List<Any>

    fun h(): Map<Class<*>, XContextHolder<*>>?

    fun i(): Map<Class<*>, XWeakContextHolder<*>>?
}
