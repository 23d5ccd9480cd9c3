package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The video page's common config: the models a template may be detected and generated with, and
 * the model key that stands in where a request names none.
 */
data class GetVideoCommonConfigData(
    @SerializedName("forbidden_display") val forbiddenDisplay: Boolean? = null,
    @SerializedName("model_list") val modelList: List<VideoModelConfig>? = null,
    @SerializedName("model_req_key_empty_replace") val modelReqKeyEmptyReplace: String? = null,
) : Serializable
