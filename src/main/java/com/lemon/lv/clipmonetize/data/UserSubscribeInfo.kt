/*
 * Carries a user's subscription flag, level and end time through kotlinx.serialization.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if flag, vip_level or end_time is missing.
 */
@Serializable
data class UserSubscribeInfo(
    @SerialName("flag")
    val flag: Boolean,
    @SerialName("vip_level")
    val level: String,
    @SerialName("end_time")
    val endTime: Long,
)
