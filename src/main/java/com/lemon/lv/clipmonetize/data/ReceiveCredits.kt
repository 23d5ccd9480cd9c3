/*
 * Holds a credits-receive result decoded by kotlinx.serialization, binding each property to the
 * JSON key in its SerialName.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so default Json settings require every key; cur_total_credits alone
 * may be null.
 */
@Serializable
data class ReceiveCredits(
    @SerialName("is_first_receive")
    val isUserFirstReceive: Boolean,
    @SerialName("has_popup")
    val isTodayReceived: Boolean,
    @SerialName("receive_quota")
    val receiveCount: Int,
    @SerialName("cur_total_credits")
    val currentTotalCredits: Long?,
)
