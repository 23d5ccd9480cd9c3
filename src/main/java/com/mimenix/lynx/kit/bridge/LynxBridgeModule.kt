package com.mimenix.lynx.kit.bridge

import android.content.Context
import com.mimenix.lynx.kit.YxLynxModule
import com.lynx.jsbridge.LynxMethod
import com.lynx.jsbridge.LynxModule
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap

/**
 * The native module a page calls its bridge methods through. Each page gets its own, created with
 * its container id, so calls reach that container's handlers and methods.
 */
class LynxBridgeModule(context: Context, param: Any?) : LynxModule(context, param) {

    private val containerId: String = param as? String ?: ""

    @LynxMethod
    fun call(methodName: String, params: ReadableMap, callback: Callback) {
        // With the debug log on, the call and its answer are logged.
        val logged = YxLynxModule.logcat?.onJsbEvent(containerId, methodName, params, callback) ?: callback
        LynxBridgeManager.dispatcher(BridgeSession(methodName, containerId, params, logged))
    }

    companion object {
        const val NAME = "bridge"
    }
}
