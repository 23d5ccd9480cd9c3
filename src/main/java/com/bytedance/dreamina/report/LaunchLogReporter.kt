/*
 * Models one launch_log event as a Gson-mapped data class: each constructor property carries the
 * JSON key Gson reads and writes for it, and the string "launch_log" is passed to the Reportable
 * constructor.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Only anchorKey, diversionEnterFrom and isNew have no default, so every caller must supply them,
 * while the other fifteen default to null. Yes/no style fields such as isNew and isLogin are typed
 * Int, not Boolean, so they serialize as JSON numbers.
 */
data class LaunchLogReporter(
    @SerializedName("anchor_key")
    val anchorKey: String,
    @SerializedName("code_launch_mode")
    val codeLaunchMode: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("diversion_enter_from")
    val diversionEnterFrom: String,
    @SerializedName("enter_app")
    val enterApp: String? = null,
    @SerializedName("entrance")
    val entrance: String? = null,
    @SerializedName("gd_label")
    val gdLabel: String? = null,
    @SerializedName("if_aweme_did")
    val ifAwemeDid: Int? = null,
    @SerializedName("is_background")
    val isBackground: Int? = null,
    @SerializedName("is_login")
    val isLogin: Int? = null,
    @SerializedName("is_new")
    val isNew: Int,
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("launch_method")
    val launchMethod: String? = null,
    @SerializedName("launch_method_detail")
    val launchMethodDetail: String? = null,
    @SerializedName("scheme")
    val scheme: String? = null,
    @SerializedName("share_token")
    val shareToken: String? = null,
    @SerializedName("share_type")
    val shareType: String? = null,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
): Reportable("launch_log") {

    /**
     * Each of these eight nested annotations holds only an empty companion object, and no property
     * in this class is marked with any of them.
     */
    annotation class IfAwemeDid {
        companion object
    }

    annotation class IsBackground {
        companion object
    }

    annotation class IsLogin {
        companion object
    }

    annotation class IsNew {
        companion object
    }

    annotation class IsUserVip {
        companion object
    }

    annotation class LaunchMethod {
        companion object
    }

    annotation class ShareType {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
