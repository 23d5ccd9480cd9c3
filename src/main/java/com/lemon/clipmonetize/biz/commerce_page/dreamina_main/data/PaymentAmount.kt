/*
 * Models a payment amount for kotlinx.serialization; each field may be absent and then defaults to
 * null, and two fields read snake_case keys.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentAmount(
    val amount: Int? = null,
    @SerialName("currency_code")
    val currencyCode: String? = null,
    @SerialName("amount_tips")
    val amountTips: String? = null
)
