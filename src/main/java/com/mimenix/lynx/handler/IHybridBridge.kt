package com.mimenix.lynx.handler

import androidx.fragment.app.FragmentActivity
import com.mimenix.lynx.kit.bridge.handler.BridgeHandler
import com.mimenix.lynx.kit.bridge.method.BaseMethod

/** The host's bridge handlers and methods for Lynx pages: global ones and those of one activity. */
interface IHybridBridge {
    fun lynxBridgeMethods(activity: FragmentActivity): Map<String, BaseMethod>

    fun lynxGlobalBridgeHandlers(): List<BridgeHandler>

    fun hybridBridges(activity: FragmentActivity): List<HybridBridge>

    fun lynxGlobalBridgeMethods(): Map<String, BaseMethod>

    fun lynxBridgeHandlers(activity: FragmentActivity): List<BridgeHandler>

    /** The handlers a page in [activity] gets: the activity's own, then the global ones. */
    fun createBridgeHandlers(activity: FragmentActivity): List<BridgeHandler> =
        lynxBridgeHandlers(activity) + lynxGlobalBridgeHandlers()
}
