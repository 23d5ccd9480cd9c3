package com.lm.components.bridge.module

/** Holds the bridge modules that are handed to the bridge SDK when it starts. */
interface IModuleManager {
    fun getModules(): List<Any>
    fun getExtraModules(): List<Any>
    fun registerModule(baseModule: Any)
}
