/*
 * Converts a JSON array of {key, response} entries into a map from product level to ProductList.
 * Each response is decoded as a Response wrapping a ProductList. Only successful responses with
 * non-null data are kept.
 */
package com.lemon.clipmonetize.biz.product_service.settings

import com.lemon.clipmonetize.biz.product_service.ProductList
import com.lemon.lv.clipmonetize.data.Response
import com.lemon.lv.clipmonetize.util.json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal fun parseProducts(dataArray: JsonArray): Map<String, ProductList> {
    val map = mutableMapOf<String, ProductList>()
    dataArray.forEach {
        val obj = it.jsonObject
        // Entries without a "key" are skipped. A key ending in "_standard" or "_vip" collapses to
        // that suffix, so "month_vip" becomes "vip".
        var level = obj["key"]?.jsonPrimitive?.content ?: return@forEach
        level = when {
            level.endsWith("_standard") -> "standard"
            level.endsWith("_vip") -> "vip"
            else -> level
        }
        // Entries without a "response" are skipped. A non-object element or an undecodable
        // response throws out of this function, since nothing here catches it.
        val response = obj["response"] ?: return@forEach
        val productListResponse = json.decodeFromJsonElement(
            Response.serializer(ProductList.serializer()),
            response
        )
        val data = productListResponse.data
        // When two keys collapse to the same level, the later entry overwrites the earlier one.
        if (productListResponse.success() && data != null) {
            map[level] = data
        }
    }
    return map
}
