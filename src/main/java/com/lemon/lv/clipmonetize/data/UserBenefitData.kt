/*
 * Serializable asset list, credits detail and credit total; only credits_detail lacks a default,
 * so JSON without it fails to decode.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserBenefitData(
    @SerialName("asset_list")
    val benefitList: List<Benefit> = listOf(),
    @SerialName("credits_detail")
    val creditsDetail: CreditsDetail,
    @SerialName("total_credits")
    val totalCredits: Int = 0,
)
