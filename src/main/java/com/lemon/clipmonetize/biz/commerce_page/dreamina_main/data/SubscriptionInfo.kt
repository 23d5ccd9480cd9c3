/*
 * Holds a subscription record decoded with kotlinx.serialization, mapping snake_case JSON keys
 * onto nullable Kotlin properties.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a JSON object that lacks any of these keys
 * still decodes, with the missing key read as null; whether unknown keys are accepted depends on
 * the Json configuration doing the decoding.
 */
@Serializable
data class SubscriptionInfo(
  @SerialName("subscription_id") var subscriptionId: String? = null,
  @SerialName("next_renew_time") var nextRenewTime: Long? = null,
  @SerialName("next_renew_amount") var nextRenewAmount: AmountInfo? = null,
  @SerialName("next_renew_promote_type") var nextRenewPromoteType: Int? = null,
  @SerialName("start_time") var startTime: Long? = null,
  @SerialName("end_time") var endTime: Long? = null,
  @SerialName("scene") var scene: String? = null,
  @SerialName("platform") var platform: Int? = null,
  @SerialName("status") var status: Int? = null,
  @SerialName("payment_method") var paymentMethod: String? = null,
  @SerialName("can_cancel") var canCancel: Boolean? = null,
  @SerialName("sku_info") var skuInfo: SubscribeSkuInfo? = null,
  @SerialName("display_subscription_info") var displaySubscriptionInfo: String? = null,
  @SerialName("vip_level") var vipLevel: String? = null,
  @SerialName("hit_high_price") var hitHighPrice: Boolean? = null,
  @SerialName("app_id") var appId: Long? = null,
  @SerialName("degrading") var degrading: Boolean? = null,
  @SerialName("is_include_tax") var isIncludeTax: Boolean? = null,
) {
    /**
     * Money value used for nextRenewAmount; amount is a bare Long whose scale this code does not
     * fix, and currencyCode names its currency.
     */
    @Serializable
    data class AmountInfo(
      @SerialName("amount") var amount: Long? = null,
      @SerialName("currency_code") var currencyCode: String? = null,
      @SerialName("amount_tips") var amountTips: String? = null,
    )
}
