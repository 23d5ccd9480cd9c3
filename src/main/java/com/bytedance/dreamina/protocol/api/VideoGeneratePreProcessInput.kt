package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.protocol.common.VideoTemplateVideoDetectInput
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One pre-process task; submitId is the client's key for its result, processType names the task
 * (1: lip-sync image avatar, 2: lip-sync video detect, 3: video template image detect, 4: video template
 * video detect).
 */
data class VideoGeneratePreProcessInput(
    @SerializedName("submit_id") val submitId: String? = null,
    @SerializedName("process_type") val processType: Int? = null,
    @SerializedName("video_template_video_detect_input") val videoTemplateVideoDetectInput: VideoTemplateVideoDetectInput? = null,
    @SerializedName("video_template_image_detect_input") val videoTemplateImageDetectInput: com.bytedance.dreamina.protocol.common.VideoTemplateImageDetectInput? = null,
    @SerializedName("image_create_avatar_input") val imageCreateAvatarInput: ImageCreateAvatarInput? = null,
    @SerializedName("lip_sync_video_detect_input") val lipSyncVideoDetectInput: LipSyncVideoDetectInput? = null,
) : Serializable
