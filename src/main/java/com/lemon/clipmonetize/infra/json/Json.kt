package com.lemon.clipmonetize.infra.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private val json = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    explicitNulls = false
    isLenient = true
}

/**
 * The one Json the commerce code decodes and encodes with; unknown keys are skipped.
 */
fun defaultJson(): Json = json

/**
 * Maps, lists, arrays, strings, numbers, booleans and JSON elements become JSON; null becomes
 * JsonNull and anything else its text.
 */
fun Any?.toJsonElement(): JsonElement = when (this) {
    null -> JsonNull
    is JsonElement -> this
    is String -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    is Map<*, *> -> toJsonObject()
    is Iterable<*> -> JsonArray(map { it.toJsonElement() })
    is Array<*> -> JsonArray(map { it.toJsonElement() })
    else -> JsonPrimitive(toString())
}

fun Map<*, *>.toJsonObject(): JsonObject =
    JsonObject(entries.associate { (k, v) -> k.toString() to v.toJsonElement() })
