/*
 * Conversion helpers for bridge parameters and method registration. The two nullable ReadableMap
 * converters differ only in what a null receiver yields.
 */
package com.mimenix.lynx.kit.bridge.method

import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import org.json.JSONObject

fun ReadableMap?.toJsonObject(): JSONObject = this?.let {
    JsonConvertHelper.readableMapToJsonObject(it)
} ?: JSONObject()

fun ReadableMap?.toJsonObjectOrNull(): JSONObject? = this?.let {
    JsonConvertHelper.readableMapToJsonObject(it)
}

/**
 * Flattens providers into one name-to-method table: a provider listing x and y for method m yields
 * x→m and y→m, and a name repeated across providers keeps the last entry visited.
 */
fun toMethodMap(map: Map<MethodNamesProvider, BaseMethod>): Map<String, BaseMethod> {
    val result = mutableMapOf<String, BaseMethod>()
    map.forEach { (t, u) ->
        t.methodNames().forEach {
            result[it] = u
        }
    }
    return result
}

fun JSONObject.toStringMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    keys().forEach {
        map[it] = optString(it)
    }
    return map
}

fun ReadableMap.getBooleanOrNull(key: String): Boolean? {
    return if (hasKey(key)) getBoolean(key) else null
}

fun JSONObject.getStringOrNull(key: String): String? {
    return if (has(key)) getString(key) else null
}
