/*
 * Holds the outcome of starting a trade (order, external order and subscription ids, in-app pay
 * info and a domain), which kotlinx.serialization maps to and from snake_case keys.
 */
package com.lemon.clipmonetize.biz.payment.impl.extend

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload missing any of these keys still decodes, and
 * callers must null-check each field, including the nested PipoIapPayInfo, whose own toString is
 * embedded in this one's.
 */
@Serializable
data class TradeInitResponse(
    @SerialName("order_id")
    val orderId: String? = null,
    @SerialName("external_order_id")
    val externalOrderId: String? = null,
    @SerialName("subscription_id")
    val subscriptionId: String? = null,
    @SerialName("pipo_iap_pay_info")
    val pipoIapPayInfo: PipoIapPayInfo? = null,
    @SerialName("pipo_domain")
    val pipoDomain: String? = null,
) {
    // Uses the serial names rather than the property names.
    override fun toString(): String =
        "TradeInitResponse(order_id=" + orderId + ", external_order_id=" + externalOrderId +
            ", subscription_id=" + subscriptionId + ", pipo_iap_pay_info=" + pipoIapPayInfo +
            ", pipo_domain=" + pipoDomain + ")"
}
