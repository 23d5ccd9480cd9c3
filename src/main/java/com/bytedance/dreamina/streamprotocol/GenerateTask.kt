/*
 * Describes one generation task as read from JSON: Gson fills each property from the snake_case
 * key in its @SerializedName, and any key missing from the payload leaves its property null.
 * Nested values such as the payload, frame images, process records and response result are mapped
 * by other classes of this package, and the class is marked java.io.Serializable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * lets Gson create the object with those null defaults in place.
 */
data class GenerateTask (
    @SerializedName("task_id")
    val taskId: String? = null,
    @SerializedName("submit_id")
    val submitId: String? = null,
    @SerializedName("aid")
    val aid: Long? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("finish_time")
    val finishTime: Long? = null,
    @SerializedName("history_id")
    val historyId: String? = null,
    @SerializedName("task_payload")
    val taskPayload: TaskPayload? = null,
    @SerializedName("first_frame_image")
    val firstFrameImage: ImageInfo? = null,
    @SerializedName("original_input")
    val originalInput: Text2VideoParams? = null,
    @SerializedName("req_first_frame_image")
    val reqFirstFrameImage: List<ImageInfo>? = null,
    @SerializedName("ai_gen_prompt")
    val aiGenPrompt: String? = null,
    @SerializedName("priority")
    val priority: Int? = null,
    @SerializedName("lip_sync_info")
    val lipSyncInfo: LipSyncInfo? = null,
    @SerializedName("end_frame_image")
    val endFrameImage: ImageInfo? = null,
    @SerializedName("multi_size_first_frame_image")
    val multiSizeFirstFrameImage: List<ImageInfo>? = null,
    @SerializedName("multi_size_end_frame_image")
    val multiSizeEndFrameImage: List<ImageInfo>? = null,
    @SerializedName("process_flows")
    val processFlows: List<TaskProcessRecord>? = null,
    @SerializedName("create_time")
    val createTime: Long? = null,
    @SerializedName("aigc_image_params")
    val aigcImageParams: AIGCImageMetaData? = null,
    @SerializedName("ref_item")
    val refItem: EffectRefItem? = null,
    @SerializedName("image_to_avatar")
    val imageToAvatar: ImageToAvatar? = null,
    @SerializedName("first_generate_type")
    val firstGenerateType: Long? = null,
    @SerializedName("resp_ret")
    val respRet: GenerateTaskRespRet? = null
) : Serializable {
    // Replaces the generated toString so that logs show only the class name and never task ids or
    // prompts; equals, hashCode and copy still use every property.
    override fun toString(): String {
        return javaClass.name
    }
}
