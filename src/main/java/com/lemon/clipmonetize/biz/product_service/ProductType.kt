package com.lemon.clipmonetize.biz.product_service

/**
 * Kind of products in a price list; value names the list in the product cache.
 */
enum class ProductType(val value: String) {
    VIP("vip"),
    CREDITS("credits"),
}
