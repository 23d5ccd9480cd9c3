package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**一次性付费策略*/
@Serializable
data class OneOffPayStrategy(
    @SerialName("priority")
    val priority: Int,
    @SerialName("oneoff_limits")
    val limitInfo: List<OneOffInfo>,
    @SerialName("sku_info")
    val skuInfo: SkuInfo? = null,
    @SerialName("user_benefit_info")
    val userBenefitInfo: UserBenefitInfo? = null
)
