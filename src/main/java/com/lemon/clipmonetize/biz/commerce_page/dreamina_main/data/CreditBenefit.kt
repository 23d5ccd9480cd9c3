/*
 * Carries a credit amount and its numeric type code for serialization.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to the null defaults.
 */
@Serializable
data class CreditBenefit(
    var amount: Int? = null,
    @SerialName("amount_type")
    var amountType: Int? = null
)
