/*
 * Carries the inputs for a bgm request tied to a video: an origin history and item, a duration,
 * tags, a first-frame image and prompt text. Every property is nullable with a null default, so
 * Kotlin also generates a no-arg constructor, and Gson leaves any key absent from the JSON as
 * null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * prompt, derivedPrompt and promptSource are kept as separate fields, and nothing here decides
 * which prompt wins. extra stays a raw String that this class never parses.
 */
data class VideoBGMParams(@SerializedName("origin_history_id")
                          val originHistoryId: Long? = null,
                          @SerializedName("origin_item_id")
                          val originItemId: Long? = null,
                          @SerializedName("duration")
                          val duration: Long? = null,
                          @SerializedName("tags")
                          val tags: List<AudioTag>? = null,
                          @SerializedName("prompt")
                          val prompt: String? = null,
                          @SerializedName("video_first_frame")
                          val videoFirstFrame: ImageInfo? = null,
                          @SerializedName("prompt_source")
                          val promptSource: Int? = null,
                          @SerializedName("derived_prompt")
                          val derivedPrompt: String? = null,
                          @SerializedName("extra")
                          val extra: String? = null
) : Serializable {
  /**
   * Only the class name is returned, so prompts and ids stay out of log output.
   */
  override fun toString(): String {
    return VideoBGMParams::class.java.name
  }
}
