/*
 * Holds a trial's reduced price, cycle count and cycle unit from snake_case JSON; missing keys
 * default to zero or empty.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LowerPriceTrialInfo(
    @SerialName("trial_price")
    var trialPrice: Int = 0,

    @SerialName("trial_cycle")
    var trialCycle: Int = 0,

    @SerialName("trial_cycle_unit")
    var trialCycleUnit: String = "",
)
