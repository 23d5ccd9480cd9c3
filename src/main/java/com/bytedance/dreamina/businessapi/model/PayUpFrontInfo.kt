/*
 * Holds the prepaid trial offer mapped by Gson, with trialPrice in fen. trialPriceInYuan divides
 * by 100 and truncates, so 990 becomes 9. StartupResponse uses isValid as part of its
 * combined-offer check.
 */
package com.bytedance.dreamina.businessapi.model

import com.google.gson.annotations.SerializedName

/**
 * 预付信息
 *
 * @param trialPrice 预付价格，以分为单位
 * @param creditCount 预付部分的资源数量
 */
data class PayUpFrontInfo(
    @SerializedName("trial_period")
    val trialPeriod: Int = 0,
    @SerializedName("trial_cycle")
    val trialCycle: Int = 0,
    @SerializedName("trial_cycle_unit")
    val trialCycleUnit: String? = null,
    @SerializedName("trial_price")
    val trialPrice: Int = 0,
    @SerializedName("credit_count")
    val creditCount: Int = 0
) {
    /**
     * 获取试用价格（元）
     */
    val trialPriceInYuan: Int
        get() = trialPrice / 100

    /**
     * 验证预付信息是否有效
     */
    fun isValid(): Boolean {
        // Both values must be strictly positive, so an all-default object counts as invalid.
        return trialPrice > 0 && creditCount > 0
    }

    companion object
}
