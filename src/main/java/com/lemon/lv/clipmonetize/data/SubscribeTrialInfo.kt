/*
 * Describes a subscription trial offer decoded from JSON by kotlinx.serialization, mapping
 * snake_case keys to fields; each field has a default, so absent keys yield false, zero or an
 * empty string.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscribeTrialInfo(
    @SerialName("can_trial") val canTrial : Boolean = false,
    @SerialName("can_low_price_trial") val canLowPriceTrial : Boolean = false,
    @SerialName("trial_cycle") val trialCycle : Int = 0,
    @SerialName("trial_cycle_unit") val trialCycleUnit : String = "",
    @SerialName("trial_price") val trialPrice : Int = 0,
    @SerialName("trial_tips") val trialTips : String = ""
)
