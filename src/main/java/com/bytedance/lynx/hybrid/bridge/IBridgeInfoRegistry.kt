package com.bytedance.lynx.hybrid.bridge

import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.sdk.xbridge.auth.filter.IAuthFilter
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.context.XContextHolder
import com.bytedance.sdk.xbridge.registry.core.model.context.XWeakContextHolder

/** What a container adds to its bridge. */
interface IBridgeInfoRegistry {
    fun authFilters(): List<IAuthFilter>

    /** The legacy bridge info of a method, for a call that no registered method takes. */
    fun findBridgeInfo(name: String, context: HybridContext): BridgeInfo?

    fun newBridgeMethods(): List<IDLXBridgeMethod>

    /** The names the new bridge serves. */
    fun newBridgeMethodNames(): List<String>?

    fun methodClasses(): List<Class<out IDLXBridgeMethod>>

    fun bridgeInfos(): List<BridgeInfo>

    fun lifeCycles(): List<Any>

    fun contextHolders(): Map<Class<*>, XContextHolder<*>>?

    fun weakContextHolders(): Map<Class<*>, XWeakContextHolder<*>>?
}
