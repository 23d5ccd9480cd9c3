/*
 * Maps a subscription pay strategy from JSON and derives its VipState from the roles in its
 * limits.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscribePayStrategy(
    @SerialName("priority")
    val priority: Int,
    @SerialName("subscribe_limits")
    val limitedInfos: List<SubscribeInfo>,
    @SerialName("user_benefit_info")
    val userBenefitInfo: UserBenefitInfo? = null
) {
    /**
     * Passes every limit's role, in list order, to vipState, even when the list is empty.
     */
    fun featureLevel(): VipState {
        return vipState(
            limitedInfos.map { it.role }
        )
    }

}
