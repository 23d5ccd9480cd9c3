package com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect

import com.google.gson.annotations.SerializedName

/**
 * A pre-process task's state pushed over the long connection; -1 means not sent.
 */
data class VideoTemplateDetectWSNotifyMsg(
    @SerializedName("submit_id") val submitId: String? = null,
    @SerializedName("status") val status: Int = -1,
)
