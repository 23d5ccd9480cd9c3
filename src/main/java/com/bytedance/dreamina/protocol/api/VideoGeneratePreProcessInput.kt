package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.protocol.common.VideoTemplateVideoDetectInput
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One pre-process task; submitId is the client's key for its result, processType names the task
 * (4: video template detect).
 */
data class VideoGeneratePreProcessInput(
    @SerializedName("submit_id") val submitId: String? = null,
    @SerializedName("process_type") val processType: Int? = null,
    @SerializedName("video_template_video_detect_input") val videoTemplateVideoDetectInput: VideoTemplateVideoDetectInput? = null,
    @SerializedName("video_template_image_detect_input") val videoTemplateImageDetectInput: com.bytedance.dreamina.protocol.common.VideoTemplateImageDetectInput? = null,
) : Serializable
