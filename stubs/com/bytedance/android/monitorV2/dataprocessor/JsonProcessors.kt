// Stand-in for the hybrid monitor SDK's JSON helpers (SDK not available here): safe puts, merges,
// report options and the key/length/space filters the tracing events pass their data through.
@file:JvmName("JsonProcessors")

package com.bytedance.android.monitorV2.dataprocessor

import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONArray
import org.json.JSONObject

/** Puts [value] under [key], swallowing what org.json refuses (such as NaN). */
@JvmName("safePutTo")
fun safePut(json: JSONObject, key: String, value: Any?) {
    try {
        json.putOpt(key, value)
    } catch (e: Throwable) {
        ExceptionUtil.handleException(e)
    }
}

fun JSONObject.safePut(key: String, value: Any?) = safePut(this, key, value)

/** Copies every key of [source] into [target], later values replacing earlier ones. */
fun mergeJson(target: JSONObject, source: JSONObject?) {
    source ?: return
    for (key in source.keys()) safePut(target, key, source.opt(key))
}

fun JSONObject.merge(other: JSONObject?) = mergeJson(this, other)

fun JSONObject.mergeFrom(other: JSONObject?) = mergeJson(this, other)

fun JSONObject.mergeAll(vararg others: JSONObject?) = others.forEach { mergeJson(this, it) }

/** The options a report is sent with when the caller names none. */
fun defaultOptions(): JSONObject = JSONObject().put("sample_level", 1)

/** The event body with its options under "_options". */
fun applyOptions(body: JSONObject, options: JSONObject): JSONObject = body.put("_options", options)

typealias JsonFilter = (key: String, value: Any?) -> Any?

/** A copy holding what every filter lets through, each filter seeing the previous one's value. */
fun JSONObject.filterBy(vararg filters: JsonFilter): JSONObject {
    val out = JSONObject()
    for (key in keys()) {
        val value = filters.fold(opt(key)) { value, filter -> value?.let { filter(key, it) } }
        if (value != null) safePut(out, key, value)
    }
    return out
}

/** Keeps only the listed keys; a null list keeps none. */
fun keyFilter(keys: Collection<String>?): JsonFilter = { key, value -> value.takeIf { keys?.contains(key) == true } }

/** Cuts string values to [maxLength] characters; a null length leaves them whole. */
fun lengthFilter(maxLength: Int?): JsonFilter = { _, value ->
    if (value is String && maxLength != null && value.length > maxLength) value.substring(0, maxLength) else value
}

/**
 * Keeps the spaces (first segment of a dotted key) that [config] allows: "allow_space" is "all"
 * or a list, "deny_space" a list that always wins. Nested objects are spaces by their own key.
 */
fun spaceFilter(config: JSONObject?): JsonFilter = { key, value ->
    val space = key.substringBefore('.')
    val allow = config?.opt("allow_space")
    val allowed = allow == "all" || (allow is JSONArray && (0 until allow.length()).any { allow.optString(it) == space })
    val denied = config?.optJSONArray("deny_space")?.let { deny -> (0 until deny.length()).any { deny.optString(it) == space } } == true
    value.takeIf { allowed && !denied }
}
