/*
 * Serializable benefit entry read from snake_case JSON keys; every property has a default, so any
 * absent key falls back to its declared value instead of failing decoding.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BenefitItem(
    @SerialName("benefit_name")
    val benefitName: String = "",
    @SerialName("amount_type")
    val amountType: String = "",
    @SerialName("amount")
    val amount: Long = 0,
    @SerialName("duration_unit")
    val durationUnit: String = ""
)
