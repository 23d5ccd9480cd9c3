// Stand-in for the JS worker SDK (vmsdk): the modules that a worker offers its scripts.
package com.bytedance.vmsdk.jsbridge

class JSModuleManager {
    class Entry(val name: String, val moduleClass: Class<out JSModule>, val params: Any?)

    val entries = mutableListOf<Entry>()

    /** Registers a module under [name]; the worker builds it with (Context, params). */
    fun c(name: String, moduleClass: Class<out JSModule>, params: Any?) {
        entries += Entry(name, moduleClass, params)
    }
}
