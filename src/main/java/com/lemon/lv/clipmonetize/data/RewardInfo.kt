/*
 * Holds one reward's role, type code and count; with no defaults, decoding requires all three JSON
 * fields.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardInfo(
    val role: String,
    @SerialName("reward_type")
    val rewardType: Int,
    val count: Int
)
