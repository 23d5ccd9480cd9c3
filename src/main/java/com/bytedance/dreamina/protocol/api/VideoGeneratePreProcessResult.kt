package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.protocol.common.VideoTemplateVideoDetectInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A pre-process task's state; status 20 is success, 30 failure, 40 a finished task with no usable
 * result.
 */
data class VideoGeneratePreProcessResult(
    @SerializedName("submit_id") val submitId: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("image_create_avatar_info") val imageCreateAvatarInfo: ImageCreateAvatarInfo? = null,
    @SerializedName("video_template_video_detect_info") val videoTemplateVideoDetectInfo: VideoTemplateVideoDetectInfo? = null,
    @SerializedName("video_template_image_detect_info") val videoTemplateImageDetectInfo: com.bytedance.dreamina.protocol.common.VideoTemplateImageDetectInfo? = null,
) : Serializable
