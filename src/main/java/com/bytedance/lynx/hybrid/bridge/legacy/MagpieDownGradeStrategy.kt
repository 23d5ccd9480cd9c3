@file:Suppress("DEPRECATION")

package com.bytedance.lynx.hybrid.bridge.legacy

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** Takes the calls of methods that only the legacy bridge has. */
class MagpieDownGradeStrategy {
    private val bridges = ConcurrentHashMap<String, BridgeInfo>()
    var context: Context? = null
        private set
    var kitView: WeakReference<IKitView>? = null
        private set

    /** Sets the context. */
    fun attachContext(context: Context) {
        this.context = context
    }

    /** Sets the kit view. */
    fun attachKitView(kitView: WeakReference<IKitView>?) {
        this.kitView = kitView
    }

    /** Whether a legacy method takes the call. */
    fun canHandle(bridgeCall: BridgeCall): Boolean = bridges.containsKey(bridgeCall.methodName)

    /** Registers a legacy method. */
    fun register(bridgeInfo: BridgeInfo) {
        bridges[bridgeInfo.methodName()] = bridgeInfo
    }

    /** Releases the registered methods. */
    fun release() {
        bridges.clear()
        kitView = null
    }
}
