/*
 * Maps one JSON credit entry, with plan, remaining credits and end time, onto Kotlin fields
 * through kotlinx serialization.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The plan key may be absent, but decoding throws if either credit key is missing.
 */
@Serializable
data class CreditItem(
    @SerialName("plan") val plan: String = "",
    @SerialName("residual_credits") val amount: Long,
    @SerialName("credits_life_end") val lifeEnd: Long
)
