/*
 * Stores timeout per current name in a concurrent map, so one instance registered under several
 * names keeps a separate timeout for each, and every rename also triggers onNameSet.
 */
package com.mimenix.lynx.kit.bridge.method

import java.util.concurrent.ConcurrentHashMap

abstract class BaseMultiMethod : BaseMethod() {
    private val timestamps = ConcurrentHashMap<String, Long>()
    override var timeout: Long
        get() = timestamps[name] ?: 0
        set(value) {
            timestamps[name] = value
        }

    override fun updateName(name: String) {
        super.updateName(name)
        onNameSet(name)
    }

    abstract fun onNameSet(name: String)
}
