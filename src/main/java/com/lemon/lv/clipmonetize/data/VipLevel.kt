/*
 * Holds a VIP level with its begin and end times, mapped to JSON by kotlinx.serialization.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys are snake_case; absent fields decode to an empty level and zero times.
 */
@Serializable
data class VipLevel(
    @SerialName("level")
    var level: String = "",
    @SerialName("begin_time")
    var beginTime: Long = 0L,
    @SerialName("end_time")
    var endTime: Long = 0L
)
