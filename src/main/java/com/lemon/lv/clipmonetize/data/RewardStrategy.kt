/*
 * Serializable priority plus a list of reward limits, read from the JSON key reward_limits into
 * rewardInfos.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardStrategy(
    val priority: Int,
    @SerialName("reward_limits")
    val rewardInfos: List<RewardInfo>,
)
