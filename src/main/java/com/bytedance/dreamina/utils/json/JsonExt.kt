package com.bytedance.dreamina.utils.json

import org.json.JSONObject

/**
 * Parses this text as one JSON object; text that is not an object throws.
 */
fun String.toJsonObject(): JSONObject = JSONObject(this)

/**
 * Top-level entries as strings; nested objects and arrays become their JSON text.
 */
fun JSONObject.toStringMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    keys().forEach { key -> map[key] = opt(key).toString() }
    return map
}

/**
 * Copies every top-level entry of [other] into this object; a key both hold takes other's value.
 */
fun JSONObject.merge(other: JSONObject?): JSONObject {
    other?.keys()?.forEach { put(it, other.opt(it)) }
    return this
}
