/*
 * Process-wide singleton that keeps the context, configuration and logger passed to init, owns the
 * shared host-checking privilege service and delegates module storage to a ModuleManager. init
 * must run before anything reads bridgeConfig or log, since both are lateinit and throw if read
 * earlier.
 */
package com.lm.components.bridge

import android.content.Context
import com.lm.components.bridge.depends.ILog
import com.lm.components.bridge.impl.JSBridgePrivilegeServiceImpl
import com.lm.components.bridge.module.DeviceBridgeModule
import com.lm.components.bridge.module.IModuleManager
import com.lm.components.bridge.module.ModuleManager

object BridgeManager : IModuleManager {

    var context: Context? = null
        private set
    lateinit var bridgeConfig: BridgeConfig
        private set
    lateinit var log: ILog
        private set

    val privilegeService = JSBridgePrivilegeServiceImpl()

    private val moduleManager = ModuleManager()
    
    override fun getModules(): List<Any> {
        return moduleManager.getModules()
    }
    
    override fun getExtraModules(): List<Any> {
        return moduleManager.getExtraModules()
    }
    
    override fun registerModule(baseModule: Any) {
        moduleManager.registerModule(baseModule)
    }
    
    fun init(
        context: Context,
        bridgeConfig: BridgeConfig,
        log: ILog
    ) {
        // Only the application context is kept, so this long-lived object does not hold on to the
        // caller's Context.
        BridgeManager.context = context.applicationContext
        BridgeManager.log = log
        BridgeManager.bridgeConfig = bridgeConfig
        
        registerModule(DeviceBridgeModule())
    }
    
    /**
     * Hosts are appended without removing duplicates, into the same list that initBridgeSDK fills
     * from the config.
     */
    fun addWhiteHosts(list: List<String>) {
        list.forEach {
            privilegeService.whiteHosts.add(it)
        }
    }
}
