package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One benefit of the user and its assets: the free allowance and the subscription's share.
 */
@Serializable
data class Benefit(
    @SerialName("benefit_id")
    val id: Long = 0,
    @SerialName("resource_type")
    val resourceType: String = "",
    @SerialName("resource_id")
    val resourceId: String = "",
    @SerialName("benefit_type")
    val benefitType: String = "",
    @SerialName("asset_detail")
    val assetDetail: List<AssetDetail> = emptyList(),
) {
    /**
     * quotaLeft -1 is unlimited; remainTime is the seconds left of a limited-time free use.
     */
    @Serializable
    data class AssetDetail(
        @SerialName("asset_type")
        val assetType: String = "",
        val role: String = "",
        @SerialName("quota_left")
        val quotaLeft: Long = 0,
        @SerialName("is_limit_count")
        val isLimitCount: Boolean = false,
        @SerialName("is_limit_time")
        val isLimitTime: Boolean = false,
        @SerialName("limit_free_type")
        val limitFreeType: Int = 1,
        @SerialName("remain_time")
        val remainTime: Long = 0,
        @SerialName("limit_credits")
        val limitCredits: Long = 0,
    )

    companion object {
        fun List<AssetDetail>.asset(type: AssetType): AssetDetail? = firstOrNull { it.assetType == type.value }
    }
}
