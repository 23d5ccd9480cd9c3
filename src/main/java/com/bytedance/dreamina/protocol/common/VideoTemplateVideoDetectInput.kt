/*
 * The video that a video template video detect checks; its outcome comes back as
 * VideoTemplateVideoDetectInfo.
 */
package com.bytedance.dreamina.protocol.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoTemplateVideoDetectInput(
    @SerializedName("video_info") val videoInfo: com.bytedance.dreamina.streamprotocol.VideoInfo? = null,
) : Serializable
