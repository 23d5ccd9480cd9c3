/*
 * Collects bridge lambdas by method name and wraps each in an anonymous BaseMethod. Its handle
 * runs the lambda through its CallOn, with a bridge context made from the Lynx callback. A throw
 * inside the lambda is reported through that context as a BridgeResult error instead of escaping.
 */
package com.mimenix.lynx.kit.bridge.method

import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.bridge.createBridgeContext
import com.mimenix.lynx.kit.bridge.annotation.CallOn
import java.util.HashMap

class HybridMethodBuilder {
    private val methodMap = HashMap<String, BaseMethod>()
    val methods: Map<String, BaseMethod>
        get() = methodMap

    fun createMethod(enabled: Boolean, callOn: CallOn, function: (ReadableMap, CallContext, IBridgeContext) -> Unit): BaseMethod {
        return object : BaseMethod() {
            private val methodEnabled = enabled
            /**
             * Reads the value captured when the method was created.
             */
            override var enabled: Boolean
                get() = methodEnabled
                set(value) {
                    super.enabled = value
                }

            override fun handle(methodName: String, params: ReadableMap, callContext: CallContext, callback: Callback) {
                callOn.execute {
                    val context = createBridgeContext(callback)
                    try {
                        function(params, callContext, context)
                    } catch (e: Throwable) {
                        context.callback(BridgeResult.error(e.message.toString()))
                    }
                }
            }
        }
    }

    /**
     * Re-adding a name replaces the earlier method, and returning the builder allows chained
     * calls.
     */
    fun addMethod(method: String, enabled: Boolean = false, callOn: CallOn = CallOn.MAIN, func: (ReadableMap, CallContext, IBridgeContext) -> Unit): HybridMethodBuilder {
        methodMap[method] = createMethod(enabled, callOn, func)
        return this
    }

    /**
     * Returns the builder's own map, not a copy, so later addMethod calls also appear in it.
     */
    fun build(): Map<String, BaseMethod> = methods

    class LazyMethod(
            private val builder: HybridMethodBuilder,
            private val enabled: Boolean,
            private val callOn: CallOn,
            private val function: (ReadableMap, CallContext, IBridgeContext) -> Unit
    ) : () -> BaseMethod {
        /**
         * Each invoke builds a new method object from the stored arguments.
         */
        override fun invoke(): BaseMethod {
            return builder.createMethod(enabled, callOn, function)
        }
    }
}
