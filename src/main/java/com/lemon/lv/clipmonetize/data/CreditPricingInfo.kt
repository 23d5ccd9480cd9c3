/*
 * Decodes credit pricing JSON into a minimum charge count and a per-credit unit price; decoding
 * throws if either key is missing.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditPricingInfo(
    @SerialName("min_charge_cnt") val minChargeCount: Int,
    @SerialName("credit_unit_price") val creditUnitPrice: Int
)
