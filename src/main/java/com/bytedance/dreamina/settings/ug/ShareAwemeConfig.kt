package com.bytedance.dreamina.settings.ug

import com.google.gson.annotations.SerializedName

/** Posting a result to the video platform: how long its dialog stays, its toast and its fallback popup. */
data class ShareAwemeConfig(
    @SerializedName("dialog_duration")
    val dialogDuration: Long? = null,
    @SerializedName("toast_when_publish")
    val toastWhenPublish: ShareToAwemeToastWhenPublish? = null,
    @SerializedName("notice_popup")
    val noticePopup: ShareToAwemeNoticePopup? = null,
    /** The share service's host for the post info, "https://" and host. */
    @SerializedName("anchor_host")
    val anchorHost: String? = null,
    /** The app id that the messaging app's OpenSDK is registered with. */
    @SerializedName("wx_app_id")
    val wxAppId: String? = null,
)
