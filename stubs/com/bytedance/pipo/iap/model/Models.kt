// Stand-in for the IAP SDK's models (store billing SDK, not available here).
package com.bytedance.pipo.iap.model

import com.bytedance.pipo.iap.enums.ExtraScene

enum class IapPaymentMethod(@JvmField val channelName: String) { GOOGLE("google"), AMAZON("amazon") }

open class AbsResult(var code: Int = 0, var detailCode: String = "0", var message: String? = null) {
    fun withErrorCode(code: Int) = apply { this.code = code }
    fun withMessage(message: String?) = apply { this.message = message }
    override fun toString() = "AbsResult(code=$code, detailCode=$detailCode, message=$message)"
}

open class AbsIapProduct(
    val productId: String,
    val priceAmountMicros: Long = 0,
    val priceCurrencyCode: String = "",
    val originalJson: String = "{}",
)

/** A store purchase; orderState 1 is purchased. */
open class AbsIapChannelOrderData(
    val productId: String,
    val channelOrderId: String?,
    val isSubscription: Boolean = false,
    val isAcknowledged: Boolean = false,
    val orderState: Int = 1,
    val extraScene: ExtraScene = ExtraScene.Host,
    val purchaseToken: String = "",
) {
    fun isOrderStateSuccess() = orderState == 1
}
