/*
 * Exposes one JS-callable call method that forwards a worker's bridge invocation to a
 * JsBridgeCallHandler and relays a map result back to the JS callback. The constructor unpacks a
 * Params object and registers a LatchStateHolder hook that sets jsFunctionReturned, after which
 * results still reach the listener store but no longer the callback. The listener store is told of
 * each call before dispatch and of each map result afterwards, both keyed by function name and
 * callback id.
 */
package com.mimenix.lynx.kit.latch.internal

import android.content.Context
import com.bytedance.android.latch.internal.LatchStateHolder
import com.bytedance.vmsdk.jsbridge.JSMethod
import com.bytedance.vmsdk.jsbridge.JSModule
import com.bytedance.vmsdk.jsbridge.utils.Callback
import com.bytedance.vmsdk.jsbridge.utils.ReadableMap
import com.lynx.react.bridge.JavaOnlyMap
import com.mimenix.lynx.kit.latch.LatchOptionsForVega

internal class WorkerBridgeModuleForVegaImpl(context: Context, params: Any) :
    JSModule(context) {

    class Params(
        val jsBridgeCallHandler: LatchOptionsForVega.JsBridgeCallHandler,
        val methodListenerStoreForVegaImpl: MethodListenerStoreForVegaImpl,
        val latchStateHolder: LatchStateHolder,
    )

    // Once the JS function has returned, results are no longer delivered to the JS callback.
    private var jsFunctionReturned = false

    private lateinit var jsBridgeCallHandler: LatchOptionsForVega.JsBridgeCallHandler
    private lateinit var methodListenerStoreForVegaImpl: MethodListenerStoreForVegaImpl

    init {
        (params as Params).let {
            jsBridgeCallHandler = it.jsBridgeCallHandler
            methodListenerStoreForVegaImpl = it.methodListenerStoreForVegaImpl
            it.latchStateHolder.runWhenReturned {
                jsFunctionReturned = true
            }
        }
    }

    @JSMethod
    fun call(functionName: String, params: ReadableMap, callback: Callback) {
        // A missing __callback_id falls back to "0", so calls without one share that id in the
        // listener store.
        val callbackId = params.getString("__callback_id", "0")
        methodListenerStoreForVegaImpl.notifyCall(functionName, callbackId)
        jsBridgeCallHandler.handleCall(
            params.getString("containerID", ""),
            functionName,
            params.toBridgeParams()
        ) { args ->
            args.firstOrNull().let {
                // Only a JavaOnlyMap first argument is handled; an empty args list or a non-map
                // first value notifies neither the store nor the callback.
                if (it is JavaOnlyMap) {
                    methodListenerStoreForVegaImpl.notifyResult(it, functionName, callbackId)
                    if (jsFunctionReturned.not()) {
                        callback.invoke(it.toCallbackResult())
                    }
                }
            }
        }
    }
}
