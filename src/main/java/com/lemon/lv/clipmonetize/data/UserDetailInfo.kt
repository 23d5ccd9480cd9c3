/*
 * Kotlinx-serialization model of a user's membership state, covering personal, group and team
 * subscriptions, trial info and renewal plans. convertToUserLiteInfo reduces it to a smaller
 * UserLiteInfo. Each active membership kind becomes one entry, and an inactive kind becomes null.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so JSON that lacks a key decodes to false, 0, an
 * empty string or null instead of failing.
 */
@Serializable
data class UserDetailInfo(
    @SerialName("flag")
    val flag: Boolean = false,

    @SerialName("start_time")
    val startTime: Long = 0,

    @SerialName("end_time")
    val endTime: Long = 0,

    @SerialName("is_first_subscribe")
    val isFirstSubscribe: Boolean = false,

    @SerialName("is_cancel_subscribe")
    val isCancelSubscribe: Boolean = false,

    @SerialName("uid")
    val uid: String = "",

    @SerialName("subscribe_uid")
    val subscribeUid: String = "",

    @SerialName("subscribe_type")
    val subscribeType: String = "",

    @SerialName("authkey")
    val authkey: String = "",

    @SerialName("product_id")
    val productId: String = "",

    @SerialName("subscribe_cycle")
    val subscribeCycle: Int = 0,

    @SerialName("cycle_unit")
    val cycleUnit: String = "",

    @SerialName("space_cap")
    val spaceCap: Long = 0,

    @SerialName("vip_source")
    val vipSource: String = "",

    @SerialName("is_bind_user")
    val isBindUser: Boolean = false,

    @SerialName("subscribe_id")
    val subscribeId: String = "",

    @SerialName("vip_real_end")
    val vipRealEnd: Long = 0,

    // 群组会员
    @SerialName("is_group_vip")
    val isGroupVip: Boolean = false,
    @SerialName("group_vip_end_time")
    val groupVipEndTime: Long = 0,

    @SerialName("expired_vip_level")
    val expiredVipLevel: String = "",

    @SerialName("cur_vip_level")
    val curVipLevel: String = "",

    @SerialName("vip_levels")
    val vipLevels: List<VipLevel>? = null,

    @SerialName("next_renewal_time")
    val nextRenewalTime: Long = 0,

    // 群组会员
    @SerialName("group_subscribe_member_cnt")
    val groupSubscribeMemberCnt: Int = 0,

    @SerialName("group_subscribe_time")
    val groupSubscribeTime: Long = 0,

    // 自动续费
    @SerialName("auto_renew_plans")
    var autoRenewPlans: List<AutoRenewPlan>? = null,

    @SerialName("workspace_subscribe_info")
    val teamsSubscribeInfo: TeamsSubscribeInfo? = null,

    // 免费试用
    @SerialName("vip_trial_info")
    val vipTrialInfo: SubscribeTrialInfo = SubscribeTrialInfo(),

    @SerialName("svip_trial_info")
    val svipTrialInfo: SubscribeTrialInfo = SubscribeTrialInfo(),

    @SerialName("renewal_time")
    val renewalTime: Long = 0,
) {
    // Not part of equals/hashCode/toString/copy, but still serialized
    var response: String = ""

    // Like response, this is a body property, so copy() gives it back as 0 and equality ignores
    // it.
    var sysTime: Long = 0

    // The result can hold any mix of the three entries, including none, when no flag is set.
    fun convertToUserLiteInfo(): UserLiteInfo {
        // The personal entry depends only on flag. For flag=false the entry is null even if
        // endTime is non-zero.
        val mySubscribeInfo =
            if (flag) UserSubscribeInfo(true, curVipLevel, endTime) else null
        // Group membership has no level here, so the entry gets an empty level string and
        // groupVipEndTime as its end.
        val groupSubscribeInfo =
            if (isGroupVip) UserSubscribeInfo(true, "", groupVipEndTime) else null

        // Both a missing teamsSubscribeInfo and one whose flag is false give no team entry.
        val joinTeamInfo =
            if (teamsSubscribeInfo != null && teamsSubscribeInfo!!.flag) {
                UserSubscribeInfo(true, "", teamsSubscribeInfo!!.vipReadEnd)
            } else {
                null
            }

        // The arguments go in order: personal, group, team. The fourth slot is always null from
        // this method.
        return UserLiteInfo(mySubscribeInfo, groupSubscribeInfo, joinTeamInfo, null)
    }
}
