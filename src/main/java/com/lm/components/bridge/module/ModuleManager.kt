package com.lm.components.bridge.module

/** The registered bridge modules, in the order they were registered. */
class ModuleManager : IModuleManager {
    private val modules = mutableListOf<Any>()
    private val extraModules = mutableListOf<Any>()

    override fun getModules(): List<Any> = modules.toList()

    override fun getExtraModules(): List<Any> = extraModules.toList()

    override fun registerModule(baseModule: Any) {
        modules.add(baseModule)
    }
}
