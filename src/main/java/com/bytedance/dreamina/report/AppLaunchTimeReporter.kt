/*
 * Holds one app-launch timing record as an immutable data class, with Gson's @SerializedName
 * giving each property its snake_case JSON key and "app_launch_time" passed to the Reportable
 * constructor. Only adjustTime, firstPageShownTime, firstShowTime and time must be supplied; every
 * other property defaults to null. The flag-like fields use different types (Int? for
 * hasCustomLaunchScreen, isLogin and isUserVip, Long? for isColdLaunch and isNeedWaitSettings,
 * String? for isPreAgreePrivacy), so callers must match each declared type. Equals, hashCode,
 * toString and copy are generated from all constructor properties.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AppLaunchTimeReporter(
    @SerializedName("adjust_time")
    val adjustTime: Long,
    @SerializedName("custom_launch_duration")
    val customLaunchDuration: Long? = null,
    @SerializedName("custom_launch_load_video")
    val customLaunchLoadVideo: Long? = null,
    @SerializedName("custom_launch_screen_from_app_launch")
    val customLaunchScreenFromAppLaunch: Long? = null,
    @SerializedName("custom_launch_video_not_play_reason")
    val customLaunchVideoNotPlayReason: Long? = null,
    @SerializedName("first_page_shown_time")
    val firstPageShownTime: Long,
    @SerializedName("first_show_time")
    val firstShowTime: Long,
    @SerializedName("has_custom_launch_screen")
    val hasCustomLaunchScreen: Int? = null,
    @SerializedName("hot_show_time")
    val hotShowTime: Long? = null,
    @SerializedName("is_cold_launch")
    val isColdLaunch: Long? = null,
    @SerializedName("is_login")
    val isLogin: Int? = null,
    @SerializedName("is_need_wait_settings")
    val isNeedWaitSettings: Long? = null,
    @SerializedName("is_pre_agree_privacy")
    val isPreAgreePrivacy: String? = null,
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("launch_anim_no_play_reason")
    val launchAnimNoPlayReason: String? = null,
    @SerializedName("launch_id")
    val launchId: String? = null,
    @SerializedName("launch_mode")
    val launchMode: String? = null,
    @SerializedName("launch_task_all_cost_time")
    val launchTaskAllCostTime: Long? = null,
    @SerializedName("report_moment")
    val reportMoment: String? = null,
    @SerializedName("time")
    val time: Long,
    @SerializedName("wait_settings_duration")
    val waitSettingsDuration: Long? = null
) : Reportable("app_launch_time") {
    // Declares no parameters; its only member is an empty companion object, and the same holds for
    // IsLogin and IsUserVip below.
    annotation class HasCustomLaunchScreen {
        companion object
    }

    annotation class IsLogin {
        companion object
    }

    annotation class IsUserVip {
        companion object
    }
}
