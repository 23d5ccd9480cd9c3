/*
 * Describes one benefit and the ways it can be paid for, decoded from JSON whose snake_case keys
 * are mapped through SerialName, with each payment strategy present only when its key appears.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only benefitId and benefitType lack defaults, so kotlinx.serialization fails decoding when
 * either key is missing; other absent keys fall back to their defaults. JSON keys come from
 * SerialName, not property names: for example, "credit_strategy" fills pointsPayStrategy.
 */
@Serializable
data class PayStrategy(
    @SerialName("benefit_id") val benefitId: Long,// 权益id
    @SerialName("benefit_type") val benefitType: String, // 权益类型
    @SerialName("name") val name: String = "", // 权益名称 比如点数
    @SerialName("unit") val unit: String = "", // 单位 额度
    @SerialName("use_mode") val useMode: String = "use", // 领取方式
    @SerialName("collection_id") val collectionId: Long=0L, // 合集id
    @SerialName("limitfree_strategy") val limitedPayStrategy: LimitedPayStrategy? = null, // 限免权益
    @SerialName("subscribe_strategy") val subscribePayStrategy: SubscribePayStrategy? = null, // 订阅权益
    @SerialName("credit_strategy") val pointsPayStrategy: PointsPayStrategy? = null, // 点数购买权益
    @SerialName("oneoff_strategy") val oneOffPayStrategy: OneOffPayStrategy? = null, // 单次购买权益
    @SerialName("reward_strategy") val rewardStrategy: RewardStrategy? = null, // 激励视频权益
    @SerialName("guide_config") val guideConfig: GuideConfig? = null, // 引导配置
    @SerialName("benefit_resources") val benefits: List<Benefits> = emptyList() // 解锁资源组
)
