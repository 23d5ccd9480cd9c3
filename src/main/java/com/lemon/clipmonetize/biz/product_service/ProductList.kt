/*
 * Holds a serialized price catalog with an optional full list, an optional credit list and tabs;
 * hasPrices checks both lists, while iteration reads only one of them.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductList(
    @SerialName("all_price_list")
    val allPriceList: List<ProductInfo>? = null,
    @SerialName("tab_list")
    val tabList: List<TabInfo> = listOf(),
    @SerialName("price_list")
    val creditPriceList: List<ProductInfo>? = null
): Iterable<ProductInfo> {
    var response: String = ""
    var sysTime: Long = 0

    fun hasPrices(): Boolean {
        // A null list counts as empty.
        return allPriceList?.isNotEmpty() == true || creditPriceList?.isNotEmpty() == true
    }

    override fun iterator(): Iterator<ProductInfo> {
        // A non-null but empty allPriceList still wins, so iteration yields nothing even when
        // creditPriceList has items.
        return allPriceList?.iterator() ?: creditPriceList?.iterator() ?: emptyList<ProductInfo>().iterator()
    }
}
