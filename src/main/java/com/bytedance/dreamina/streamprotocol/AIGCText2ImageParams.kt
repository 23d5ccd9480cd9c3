/*
 * Holds text-to-image request parameters that Gson maps to snake_case JSON keys. These include the
 * prompt and negative prompt, sampling steps, strength and seed, and three ModelConfig slots:
 * model_config plus the original and actual configs. The actual prompt and actual request key sit
 * beside the user's prompt.
 */
package com.bytedance.dreamina.streamprotocol

import com.bytedance.dreamina.protocol.api.ModelConfig
import com.bytedance.dreamina.protocol.common.ReqImageInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable with a null default, so the class can be built with no arguments,
 * fields missing from JSON stay null, and copy() can change single values.
 */
data class AIGCText2ImageParams(
  @SerializedName("image_ratio")
  val imageRatio: Int? = null,
  @SerializedName("model_config")
  val modelConfig: ModelConfig? = null,
  @SerializedName("prompt")
  val prompt: String? = null,
  @SerializedName("sample_steps")
  val sampleSteps: Long? = null,
  @SerializedName("seed")
  val seed: Long? = null,
  // 用户输入.
  @SerializedName("user_negative_prompt")
  val userNegativePrompt: String? = null,
  // 大图信息.
  @SerializedName("large_image_info")
  val largeImageInfo: ReqImageInfo? = null,
  // 原始配置.
  @SerializedName("origin_model_config")
  val originModelConfig: ModelConfig? = null,
  // 实际配置.
  @SerializedName("actual_model_config")
  val actualModelConfig: ModelConfig? = null,
  @SerializedName("sample_strength")
  val sampleStrength: Double? = null,
  @SerializedName("is_describe_prompt")
  val isDescribePrompt: Boolean? = null,
  // 是否开启pe.
  @SerializedName("use_pe")
  val usePe: Boolean? = null,
  @SerializedName("schedule_conf")
  val scheduleConf: String? = null,
  // actual_prompt.
  @SerializedName("actual_prompt")
  val actualPrompt: String? = null,
  @SerializedName("actual_request_key")
  val actualRequestKey: String? = null,
  @SerializedName("model_rewritten_prompt")
  val modelRewrittenPrompt:String?=null
): Serializable {
  /**
   * Returns just the class name, so prompts stay out of string output; equals and hashCode still
   * compare all fields.
   */
  override fun toString(): String {
    return javaClass.name
  }
}
