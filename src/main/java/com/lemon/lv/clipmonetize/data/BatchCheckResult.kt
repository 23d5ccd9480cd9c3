/*
 * Models a serializable batch check response that pairs per-item results with a paywall.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys take the defaults, and paywall's key is its property name.
 */
@Serializable
data class BatchCheckResult(
    @SerialName("status")
    val status: Int = 2,
    @SerialName("action_type")
    val actionType: Int = 1,
    @SerialName("item_list")
    val results: List<CheckResult> = emptyList(),
    val paywall: PayWall = PayWall()
)
