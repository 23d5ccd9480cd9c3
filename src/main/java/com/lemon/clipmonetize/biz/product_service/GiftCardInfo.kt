/*
 * Models gift card data that kotlinx.serialization maps between snake_case JSON keys and camelCase
 * properties through each @SerialName, including a nested list of GiftCardExtraInfo entries.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the input leaves that string or the
 * extra-info list null, or skuCount 0, instead of failing decoding; being var, each can also be
 * reassigned afterwards.
 */
@Serializable
data class GiftCardInfo(
    @SerialName("before_pay_title")
    var beforePayTitle: String? = null,
    @SerialName("after_pay_title")
    var afterPayTitle: String? = null,
    @SerialName("gift_card_description")
    var giftCardDescription: String? = null,
    @SerialName("sale_price_tips")
    var salePriceTips: String? = null,
    @SerialName("origin_price_tips")
    var originPriceTips: String? = null,
    @SerialName("sku_id")
    var skuId: String? = null,
    @SerialName("sku_count")
    var skuCount: Int = 0,
    @SerialName("gift_card_type")
    var giftCardType: String? = null,
    @SerialName("buy_card_url")
    var buyCardUrl: String? = null,
    @SerialName("card_list_url")
    var cardListUrl: String? = null,
    @SerialName("buy_card_text")
    var buyCardText: String? = null,
    @SerialName("gift_card_extra_info")
    var giftCardExtraInfo: List<GiftCardExtraInfo>? = null
)
