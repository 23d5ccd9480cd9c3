package com.bytedance.dreamina.businessapi.model

import com.google.gson.annotations.SerializedName

/**
 * Libra 配置
 *
 * @param payUpFrontInfo 预付信息
 * @param introInfo 介绍优惠信息
 */
data class MultiPromoteLibraConfig(
    @SerializedName("pay_up_front_info")
    val payUpFrontInfo: PayUpFrontInfo? = null,
    @SerializedName("intro_info")
    val introInfo: IntroInfo? = null
)
