package com.lemon.lv.clipmonetize.platform.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun parseResponse(responseContent: String): ResponseData {
    // Unparseable content falls back to an empty object, so every field takes its default
    val root = runCatching {
        // A non-object document, such as an array, also falls back.
        Json.parseToJsonElement(responseContent).jsonObject
    }.getOrNull() ?: JsonObject(emptyMap())

    // A numeric ret 0 yields "0"; a JSON null yields "null", not the default.
    val retCode = root["ret"]?.jsonPrimitive?.content ?: "unknown"
    val errMsg = root["errmsg"]?.jsonPrimitive?.content ?: "unknown error"
    val logId = root["log_id"]?.jsonPrimitive?.content ?: "unknown"
    return ResponseData(retCode, errMsg, logId)
}
