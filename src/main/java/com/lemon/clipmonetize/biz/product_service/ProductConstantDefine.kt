/*
 * Maps each numeric app ID to the endpoint paths for its VIP and CREDITS price lists, and looks up
 * one path by app ID and product type. An unknown ID or type gives an empty string.
 */
package com.lemon.clipmonetize.biz.product_service

/**
 * 产品后端相关常量
 *
 * 包含各 appID 下的价格列表接口路径
 */

private val productPathMap: Map<Int, Map<ProductType, String>> = mapOf(
    3006 to mapOf(
        ProductType.VIP to "/commerce/v1/subscription/cc_price_list",
        ProductType.CREDITS to "TBD_CREDITS",
    ),
    2 to mapOf(
        ProductType.VIP to "TBD_VIP",
        ProductType.CREDITS to "TBD_CREDITS",
    ),
    1180 to mapOf(
        ProductType.VIP to "TBD_VIP",
        ProductType.CREDITS to "TBD_CREDITS",
    ),
    581595 to mapOf(
        ProductType.VIP to "/commerce/v1/subscription/price_list",
        ProductType.CREDITS to "/commerce/v1/purchase/price_list",
    ),
    791253 to mapOf(
        ProductType.VIP to "/commerce/v1/subscription/cc_price_list",
        ProductType.CREDITS to "/commerce/v1/purchase/price_list",
    ),
)

/**
 * Shortcut for the VIP path. For example, app ID 581595 gives
 * "/commerce/v1/subscription/price_list".
 */
fun getDefaultPriceListPath(appID: Int): String {
    return getPriceListPath(appID, ProductType.VIP)
}

/**
 * 根据场景ID和商品类型动态获取订阅列表接口路径
 *
 * @param appID 场景ID
 * @param productType 商品类型（VIP/CREDITS）
 * @return 对应的接口路径
 */
fun getPriceListPath(appID: Int, productType: ProductType): String {
    // Two-level lookup: app ID first, then product type. A miss at either level falls back to "",
    // so app ID 5 returns "".
    return productPathMap[appID]?.get(productType) ?: ""
}
