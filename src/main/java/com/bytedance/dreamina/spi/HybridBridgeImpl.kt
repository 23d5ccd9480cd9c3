/*
 * Supplies the Lynx bridge setup for the app: activity methods come from an optional factory in
 * LynxBridgeMethods, while the global methods and the hybrid bridge list both get an IMediaBridge
 * from the Broker with no arguments; both handler lists are empty.
 */
package com.bytedance.dreamina.spi

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.utils.LynxBridgeMethods
import com.mimenix.lynx.handler.BridgeArg
import com.mimenix.lynx.handler.HybridBridge
import com.mimenix.lynx.handler.IHybridBridge
import com.mimenix.lynx.handler.bridge.IMediaBridge
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler
import com.mimenix.lynx.kit.bridge.method.BaseMethod
import com.mimenix.lynx.kit.bridge.method.MethodNamesProvider
import com.mimenix.lynx.kit.bridge.method.toMethodMap

class HybridBridgeImpl : IHybridBridge {
    override fun lynxBridgeMethods(activity: FragmentActivity): Map<String, BaseMethod> {
        // When no factory is set, an empty provider map is converted instead of failing.
        return toMethodMap(LynxBridgeMethods.activityMethodsFactory?.invoke(activity) ?: emptyMap<MethodNamesProvider, BaseMethod>())
    }

    override fun lynxGlobalBridgeHandlers(): List<BridgeHandler> = emptyList()

    override fun hybridBridges(activity: FragmentActivity): List<HybridBridge> {
        val args = emptyArray<BridgeArg>()
        val agent = Broker.get().with(IMediaBridge::class.java)
        agent.withArgs(*args)
        // The cast throws if the broker returns something that is not an IMediaBridge.
        return listOf<HybridBridge>(agent.get() as IMediaBridge)
    }

    override fun lynxGlobalBridgeMethods(): Map<String, BaseMethod> {
        val args = emptyArray<BridgeArg>()
        return mutableMapOf<String, BaseMethod>().apply {
            // The media bridge is created lazily through the broker when a method needs it
            putAll(IMediaBridge.Companion.provideHybridMethods {
                // Every run of this lambda asks the broker again rather than keeping a bridge
                // here.
                val agent = Broker.get().with(IMediaBridge::class.java)
                agent.withArgs(*args)
                agent.get() as IMediaBridge
            })
        }
    }

    override fun lynxBridgeHandlers(activity: FragmentActivity): List<BridgeHandler> {
        return emptyList()
    }
}
