package com.lemon.clipmonetize.biz.payment.impl.extend

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What the store purchase needs from a created order. */
@Serializable
data class PipoIapPayInfo(
    @SerialName("pipo_context")
    val pipoContext: String? = null,
    @SerialName("biz_developer_payload")
    val bizDeveloperPayload: String? = null,
)
