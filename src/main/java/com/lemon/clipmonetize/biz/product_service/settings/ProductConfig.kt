/*
 * Holds the product settings decoded from JSON under snake_case keys; caching is off by default
 * and cacheTime defaults to 36000.
 */
package com.lemon.clipmonetize.biz.product_service.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductConfig(
    @SerialName("product_cache_enable")
    val productCacheEnable: Boolean = false,
    @SerialName("cache_time")
    val cacheTime: Int = 10 * 60 * 60
)
