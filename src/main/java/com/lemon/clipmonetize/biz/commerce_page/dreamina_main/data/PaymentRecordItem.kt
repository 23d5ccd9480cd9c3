/*
 * Holds one payment record decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * properties and nesting payment and SKU objects.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON lacking any of these keys still decodes, with missing
 * fields read as null.
 */
@Serializable
data class PaymentRecordItem(
    @SerialName("order_id") val orderId: String? = null,
    @SerialName("external_order_id") val externalOrderId: String? = null,
    @SerialName("order_status") val orderStatus: String? = null,
    @SerialName("payment_info") val paymentInfo: PaymentInfo? = null,
    @SerialName("sku_info") val skuInfo: SubscribeSkuInfo? = null,
    @SerialName("scene") val scene: String? = null,
    @SerialName("create_at") val createAt: Long? = null,
    @SerialName("update_at") val updateAt: Long? = null
)
