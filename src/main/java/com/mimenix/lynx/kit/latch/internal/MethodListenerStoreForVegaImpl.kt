package com.mimenix.lynx.kit.latch.internal

import com.bytedance.android.latch.internal.LatchMonitorWrapper
import com.bytedance.android.latch.internal.MethodListenerStore
import com.bytedance.vmsdk.jsbridge.utils.ReadableMap
import com.lynx.react.bridge.JavaOnlyMap
import java.util.concurrent.CopyOnWriteArrayList

/** Tells a process's monitors of each bridge call its scripts make through the worker module "bridge". */
class MethodListenerStoreForVegaImpl : MethodListenerStore {
    private val listeners = CopyOnWriteArrayList<LatchMonitorWrapper>()

    override fun register(listener: LatchMonitorWrapper) {
        listeners += listener
    }

    fun notifyCall(functionName: String, callbackId: String) {
        listeners.forEach { it.onJsbStart(callbackId, functionName) }
    }

    fun notifyResult(result: JavaOnlyMap, functionName: String, callbackId: String) {
        listeners.forEach { it.onJsbEnd(callbackId, functionName) }
    }
}

/** A script's bridge parameters as the page kit's bridge takes them. */
internal fun ReadableMap.toBridgeParams(): com.lynx.react.bridge.ReadableMap = JavaOnlyMap.from(toHashMap())

/** A bridge reply as the worker hands it to a script. */
internal fun JavaOnlyMap.toCallbackResult(): Map<String, Any?> = toHashMap()
