package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetCommonConfigResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    @SerializedName("data") val data: GetCommonConfigData? = null,
) : Serializable

/** The common config of image generation: the image models that the input offers. */
data class GetCommonConfigData(
    @SerializedName("model_list") val modelList: List<ModelConfig>? = null,
) : Serializable
