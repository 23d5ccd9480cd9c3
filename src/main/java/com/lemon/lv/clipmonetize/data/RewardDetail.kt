/*
 * Holds reward type and scene codes read from JSON; missing fields fall back to RewardType.None
 * and zero.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardDetail(
    @SerialName("reward_type")
    val rewardType: Int = RewardType.None.type,
    @SerialName("reward_scene")
    val rewardScene: Int = 0
)
