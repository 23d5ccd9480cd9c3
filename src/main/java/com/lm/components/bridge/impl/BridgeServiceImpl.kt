/*
 * Supplies the bridge SDK with its configuration and runs its one-time setup, taking every value
 * from the BridgeManager singleton. The two init*Config methods copy fields of
 * BridgeManager.bridgeConfig into SDK builders, so BridgeManager.init must have run first or the
 * lateinit property throws. initBridgeSDK passes the shared privilege service and an authenticator
 * to the SDK, then registers the modules collected by BridgeManager.
 */
package com.lm.components.bridge.impl

import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeLazyConfig
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.auth.JSBridgeAuthManager
import com.bytedance.sdk.bridge.js.auth.JSBridgeAuthWebViewClientPlugin
import com.bytedance.sdk.bridge.js.auth.JSBridgeAuthenticator
import com.bytedance.sdk.bridge.js.auth.JSPrivilegeAuthFilter
import com.bytedance.sdk.bridge.js.plugin.JSBridgePluginManager
import com.lm.components.bridge.BridgeManager

class BridgeServiceImpl : BridgeService {
    
    val TAG = "BridgeServiceImpl"
    
    /**
     * Set by the first initBridgeSDK call so later calls only log and return; volatile so other
     * threads see the flag.
     */
    @Volatile
    private var isInit = false
    
    override fun initBridgeConfig(): BridgeConfig {
        val builder = BridgeConfig.Builder()
        builder.c(BridgeManager.bridgeConfig.isDebug)
        builder.e(BridgeManager.context)
        builder.g(BridgeManager.bridgeConfig.host)
        builder.f(BridgeManager.bridgeConfig.jsAuthHost)
        return builder.a()
    }
    
    override fun initBridgeLazyConfig(): BridgeLazyConfig {
        val builder = BridgeLazyConfig.Builder()
        builder.b(BridgeManager.bridgeConfig.appId)
        builder.c(BridgeManager.bridgeConfig.appVersion)
        builder.f(BridgeManager.bridgeConfig.enableBridgeNewAuth)
        builder.e(BridgeManager.bridgeConfig.device.getDeviceId())
        builder.a(BridgeManager.bridgeConfig.accessKey)
        return builder.d()
    }
    
    override fun initBridgeSDK() {
        BridgeManager.log.d(TAG, "initBridgeSDK 1")
        if(isInit) {
            return
        }
        isInit = true
        BridgeManager.log.d(TAG, "initBridgeSDK 2")
        JSBridgePluginManager.c.c(BridgeManager.bridgeConfig.enableJsBridge)
        JSBridgePluginManager.c.a().add(JSBridgeAuthWebViewClientPlugin.a)
        // Merges the configured white hosts into the list that addWhiteHosts also fills, which
        // JSBridgePrivilegeServiceImpl checks URLs against.
        BridgeManager.bridgeConfig.whiteHostList.forEach {
            BridgeManager.privilegeService.whiteHosts.add(it)
        }
        JSBridgeAuthManager.b.c(BridgeManager.privilegeService)
        val absBridgeAuthenticator = JSBridgeAuthenticator.d()
        absBridgeAuthenticator.b(JSPrivilegeAuthFilter.o())
        JsBridgeManager.INSTANCE.i(absBridgeAuthenticator)
        
        // Plain modules go to the SDK's BridgeManager and extra modules to JsBridgeManager;
        // because this block runs only once, modules registered afterwards are not passed on.
        for(module in BridgeManager.getModules()) {
            com.bytedance.sdk.bridge.BridgeManager.e.b(module)
        }
        
        for(module in BridgeManager.getExtraModules()) {
            JsBridgeManager.INSTANCE.h(module)
        }
    }
    
    override fun reportErrorInfo(tag: String, msg: String) {
        BridgeManager.log.e(tag, msg)
    }
}
