package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A video model as the server describes it: its request key, names and options.
 */
data class VideoModelConfig(
    @SerializedName("model_req_key") val modelReqKey: String? = null,
    @SerializedName("model_name") val modelName: String? = null,
    @SerializedName("model_name_starling_key") val modelNameStarlingKey: String? = null,
    @SerializedName("options") val options: List<MModelOption>? = null,
) : Serializable
