/*
 * Serializable credit payment strategy that derives its feature level from the roles of its credit
 * limit entries.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PointsPayStrategy(
    val priority: Int,

    @SerialName("credit_limits")
    val roles: List<LimitInfo>,

    @SerialName("credit_pricing_info")
    val pricingInfo: CreditPricingInfo,
) {
    /**
     * Roles are passed to vipState in list order, with duplicates kept.
     */
    fun featureLevel(): VipState {
        return vipState(roles.map { it.role })
    }
}
