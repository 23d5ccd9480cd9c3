/*
 * Holds text-to-video generation parameters as a Gson-mapped, serializable value that shares the
 * video_gen_inputs, model_config, video_aspect_ratio, seed, priority and model_req_key keys with
 * Text2VideoMetaData and adds model_option, rate_limit_checked and callback_args.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Text2VideoParams(
    @SerializedName("video_gen_inputs")
    val videoGenInputs: List<VideoGenInput>? = null,
    @SerializedName("model_config")
    val modelConfig: com.bytedance.dreamina.protocol.api.ModelConfig? = null,
    @SerializedName("video_aspect_ratio")
    val videoAspectRatio: String? = null,
    @SerializedName("seed")
    val seed: Long? = null,
    @SerializedName("priority")
    val priority: Int? = null,
    @SerializedName("model_req_key")
    val modelReqKey: String? = null,
    @SerializedName("model_option")
    val modelOption: ModelOption? = null,
    @SerializedName("rate_limit_checked")
    val rateLimitChecked: Boolean? = null,
    @SerializedName("callback_args")
    val callbackArgs: String? = null,
) : Serializable {
    /**
     * Returns the class name alone, keeping field values such as callback_args out of string
     * output.
     */
    override fun toString(): String {
        return Text2VideoParams::class.java.name
    }
}
