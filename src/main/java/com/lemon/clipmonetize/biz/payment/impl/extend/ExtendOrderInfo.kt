package com.lemon.clipmonetize.biz.payment.impl.extend

import com.lemon.clipmonetize.biz.payment.api.data.OrderInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An order with what the store purchase needs: the pipo context, its domain and payload. */
class ExtendOrderInfo : OrderInfo() {
    var pipoContext: String? = null
    var pipoDomain: String? = null
    var bizDeveloperPayload: String? = null
}

/** The query-order answer. */
@Serializable
data class TradeQueryResponse(
    @SerialName("order_id")
    val orderId: String? = null,
    @SerialName("external_order_id")
    val externalOrderId: String? = null,
    @SerialName("order_status")
    val orderStatus: String? = null,
)
