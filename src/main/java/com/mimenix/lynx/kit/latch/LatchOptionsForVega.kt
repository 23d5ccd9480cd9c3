/*
 * Adds a bridge-call hook to LatchOptions: handleCall receives the container id, method name,
 * params and reply callback for each JS bridge call, and the configured handler decides how to
 * answer.
 */
package com.mimenix.lynx.kit.latch

import com.bytedance.android.latch.LatchOptions
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap

class LatchOptionsForVega(scriptContentLoader: LatchOptions.ScriptContentLoader) : LatchOptions(scriptContentLoader) {
    /**
     * Defaults to DefaultImpl, whose handleCall returns without using the call or invoking the
     * callback; LatchService replaces it in its configuration block.
     */
    var jsBridgeCallHandler: JsBridgeCallHandler = JsBridgeCallHandler.DefaultImpl

    interface JsBridgeCallHandler {
        fun handleCall(containerId: String, methodName: String, params: ReadableMap, callback: Callback)

        object DefaultImpl: JsBridgeCallHandler {
            override fun handleCall(
                containerId: String,
                methodName: String,
                params: ReadableMap,
                callback: Callback
            ) {
            }

        }
    }
}
