/*
 * Carries the inputs of one video generation request, mapping each Kotlin property to its
 * snake_case JSON key through Gson's SerializedName. All properties are nullable and default to
 * null, so Kotlin generates a no-arg constructor and a request can set only the fields it needs.
 * With Gson's default settings, null properties are left out of the serialized JSON. The class
 * only holds data: it does not reject conflicting combinations, such as firstFrameImage alongside
 * multiFrames or idipFrames.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * lensMotionType, motionSpeed, cameraStrength, resolution and endingControl are free-form Strings,
 * so this layer accepts any value. durationMs is in milliseconds, as its key says, so a 5 second
 * clip is 5000. Ids are split between Long (preTaskId, templateId) and String (originHistoryId,
 * vid, audioVid), and each must match the JSON type of its key.
 */
data class VideoGenInput(@SerializedName("prompt")
                         val prompt: String? = null,
                         @SerializedName("first_frame_image")
                         val firstFrameImage: ImageInfo? = null,
                         @SerializedName("end_frame_image")
                         val endFrameImage: ImageInfo? = null,
                         @SerializedName("lens_motion_type")
                         val lensMotionType: String? = null,
                         @SerializedName("motion_speed")
                         val motionSpeed: String? = null,
                         @SerializedName("vid")
                         val vid: String? = null,
                         @SerializedName("ending_control")
                         val endingControl: String? = null,
                         @SerializedName("pre_task_id")
                         val preTaskId: Long? = null,
                         @SerializedName("audio_vid")
                         val audioVid: String? = null,
                         @SerializedName("v2v_opt")
                         val v2vOpt: V2VOpt? = null,
                         @SerializedName("video_mode")
                         val videoMode: Int? = null,
                         @SerializedName("fps")
                         val fps: Int? = null,
                         @SerializedName("duration_ms")
                         val durationMs: Int? = null,
                         @SerializedName("camera_strength")
                         val cameraStrength: String? = null,
                         @SerializedName("boximator")
                         val boximator: Boximator? = null,
                         @SerializedName("template_id")
                         val templateId: Long? = null,
                         @SerializedName("i2v_opt")
                         val i2vOpt: I2VOpt? = null,
                         @SerializedName("ref_history_info")
                         val refHistoryInfo: RefHistoryInfo? = null,
                         @SerializedName("origin_history_id")
                         val originHistoryId: String? = null,
                         @SerializedName("resolution")
                         val resolution: String? = null,
                         @SerializedName("lens_recipe_input")
                         val lensRecipeInput: LensRecipeInput? = null,
                         @SerializedName("multi_frames")
                         val multiFrames: List<MultiFrame>? = null,
                         @SerializedName("idip_frames")
                         val idipFrames: List<ImageInfo>? = null,
                         @SerializedName("idip_meta_list")
                         val idipMetaList: List<IdipMeta>? = null,
                         @SerializedName("multi_frame_edit_config")
                         val multiFrameEditConfig: MultiFrameEditConfig? = null
) : Serializable {
  // Returns only the class name, so logging a request never shows its prompt or ids. The generated
  // equals, hashCode and copy still use every property.
  override fun toString(): String {
    return VideoGenInput::class.java.name
  }
}
