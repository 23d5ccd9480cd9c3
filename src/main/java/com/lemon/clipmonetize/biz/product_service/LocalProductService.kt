/*
 * Reads product data cached in ProductCache under a product type or scene key and decodes it from
 * JSON, and checks whether a cached timestamp is recent.
 */
package com.lemon.clipmonetize.biz.product_service

import com.lemon.clipmonetize.biz.product_service.settings.parseProducts
import com.lemon.lv.clipmonetize.data.Response
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class LocalProductService {

    /**
     * Built on first use and then reused; ignoring unknown keys lets cached JSON carry fields the
     * models lack.
     */
    private val jsonLazy = lazy {
        Json {
            ignoreUnknownKeys = true
        }
    }

    fun getJson(): Json {
        return jsonLazy.value
    }

    /**
     * A blank or whitespace-only value counts as absent and yields null.
     */
    fun getCachedJson(key: String): String? {
        val value = ProductCache.getString(key)
        return value.takeUnless { value.isBlank() }
    }

    /**
     * Returns null when nothing is cached or the response reports failure; malformed JSON throws
     * instead.
     */
    fun getProductList(productType: ProductType): ProductList? {
        return getCachedJson(productType.value)?.let { json ->
            getJson().decodeFromString<Response<ProductList>>(json).takeIf { value: Response<ProductList> -> value.success() }?.data
        }
    }

    fun getProductListsByScene(scene: String): Map<String, ProductList>? {
        return getCachedJson(scene)?.let { jsonString ->
            val jsonObject = getJson().parseToJsonElement(jsonString).jsonObject
            // "data" must be an array; any other element type throws
            jsonObject["data"]?.jsonArray?.let { parseProducts(it) }
        }
    }

    /**
     * Fresh only when the timestamp is positive, strictly past, and younger than maxAge: stored
     * 1000, now 1500, maxAge 600 gives 500, so true.
     */
    fun isCacheFresh(sceneOrProductTypeStr: String, maxAge: Long): Boolean {
        val now = com.lemon.clipmonetize.infra.utils.System.currentTimeMillis()
        val cacheTimestamp = ProductCache.getLong(sceneOrProductTypeStr)
        val timeDiff = now - cacheTimestamp
        return cacheTimestamp > 0L && timeDiff > 0L && timeDiff < maxAge
    }
}
