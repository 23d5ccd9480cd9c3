/*
 * Reads a JSON field as text, logging and returning null on failure.
 */
package com.lemon.clipmonetize.biz.commerce_page.base.ui.utils

import com.lemon.lv.clipmonetize.platform.utils.BLog

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

fun JsonObject.getStringValue(key: String): String? {
    // A missing key gives null, while an array or object value makes jsonPrimitive throw into the
    // catch.
    return try {
        get(key)?.jsonPrimitive?.content
    } catch (e: Throwable) {
        BLog.info("SubscribePageImpl", "getStringValue error ${e.message}")
        null
    }
}
