// Stand-in for the JS worker SDK (vmsdk): a script object handed to a native module, as a map.
package com.bytedance.vmsdk.jsbridge.utils

class ReadableMap(private val map: Map<String, Any?>) {
    /** The value of [key] as text, or [defaultValue] when it is missing or null. */
    fun getString(key: String, defaultValue: String): String = map[key]?.toString() ?: defaultValue

    fun toHashMap(): HashMap<String, Any?> = HashMap(map)
}
