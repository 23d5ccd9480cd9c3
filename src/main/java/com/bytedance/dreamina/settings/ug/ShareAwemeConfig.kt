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
)
