package com.mimenix.lynx.kit.bridge

import android.app.Activity
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.sdk.bridge.model.BridgeResult as HybridBridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.mimenix.lynx.kit.bridge.method.CallContext
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap

/**
 * One call from a page: the method name, the container it came from, its params (the page's
 * arguments sit under "data") and the callback that takes the reply.
 */
class BridgeSession(
    val methodName: String,
    val containerId: String,
    val params: ReadableMap,
    val callback: Callback,
) {
    /** The handler method that took the call, once found. */
    var desc: MethodDesc? = null

    /** Tried in turn when nothing answers to this session's name. */
    var nextSession: BridgeSession? = null

    val context: CallContext by lazy { CallContext(containerId, params) }

    /** Handed to hybrid module methods that take a bridge context. */
    val extra: IBridgeContext by lazy { createBridgeContext(callback) }
}

/**
 * A bridge context whose replies go back to the page through [callback].
 */
fun createBridgeContext(callback: Callback): IBridgeContext = object : IBridgeContext {
    override fun a(): Activity? = AppActivityRecorder.getTopActivity()

    override fun callback(result: HybridBridgeResult) {
        LynxBridgeManager.dispatchResult(callback, result)
    }
}
