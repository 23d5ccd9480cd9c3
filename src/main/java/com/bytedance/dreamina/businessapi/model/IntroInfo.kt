package com.bytedance.dreamina.businessapi.model

import com.google.gson.annotations.SerializedName

/**
 * 介绍优惠信息
 */
data class IntroInfo(
    @SerializedName("intro_period")
    val trialPeriod: Int = 0,
    @SerializedName("intro_cycle")
    val trialCycle: Int = 0,
    @SerializedName("intro_cycle_unit")
    val trialCycleUnit: String? = null,
    @SerializedName("intro_discount")
    val discount: Double = 0.0
)
