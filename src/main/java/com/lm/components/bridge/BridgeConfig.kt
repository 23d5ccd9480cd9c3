/*
 * Holds the settings BridgeManager.init stores and BridgeServiceImpl reads to build the bridge SDK
 * configs; whiteHostList is copied into the privilege service's host list.
 */
package com.lm.components.bridge

import com.lm.components.bridge.depends.IDevice

data class BridgeConfig(
        val isDebug: Boolean,
        val enableJsBridge: Boolean,
        val enableBridgeNewAuth: Boolean,
        val appId: Int,
        val appVersion: String,
        val accessKey: String,
        val host: String,
        var jsAuthHost: String,
        val whiteHostList: List<String>,
        val device: IDevice
)
