package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Background of a paywall: an image or a colour. */
@Serializable
data class PaywallBackground(
    val image: String = "",
    val color: String = "",
)

/** Bubble shown over a paywall button. */
@Serializable
data class PaywallPopOver(
    val text: String = "",
    val color: String = "",
)

/** One auto-renewing plan of a subscriber. */
@Serializable
data class AutoRenewPlan(
    val level: String = "",
    @SerialName("subscribe_cycle")
    val cycle: Int = 0,
    val status: String = "",
    @SerialName("can_cancel")
    val canCancel: Boolean = false,
    @SerialName("next_renewal_time")
    val nextRenewalTime: Long = 0,
    @SerialName("product_id")
    val productId: String = "",
)
