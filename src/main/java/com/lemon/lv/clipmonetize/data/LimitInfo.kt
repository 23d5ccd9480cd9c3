/*
 * Holds a limit record decoded from snake_case JSON keys, where absent keys take the listed
 * defaults.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only role is required, and a missing limit_count defaults to -1, which makes the record
 * unlimited.
 */
@Serializable
data class LimitInfo(
    val role: String,
    @SerialName("limit_count")
    val limitCount: Long = -1,
    @SerialName("limit_unit")
    val limitUnit: Long = 1,
    @SerialName("limit_credit")
    val limitCredit: Long = 0,
    @SerialName("limit_free_type")
    val limitFreeType: Int = 1,
    @SerialName("limit_date_type")
    val limitDateType: Int = 0,
    @SerialName("limit_date_count")
    val limitDateCount: Int = 0,
    @SerialName("limit_start_time")
    val limitStartTime: Long = 0,
    @SerialName("limit_end_time")
    val limitEndTime: Long = 0,
    @SerialName("enable_tourist")
    val enableTourist: Boolean = false
) {
    /**
     * Any count of -1 or below means unlimited, so -5 is unlimited but 0 is not.
     */
    val isUnlimited: Boolean get() = limitCount <= -1L
}
