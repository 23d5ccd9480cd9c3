package com.bytedance.dreamina.protocol.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The outcome of a video template detect: the detect code ("0" when it passed) and the template
 * item made from the video.
 */
data class VideoTemplateVideoDetectInfo(
    @SerializedName("detect_code") val detectCode: String? = null,
    @SerializedName("item_id") val itemId: String? = null,
) : Serializable
