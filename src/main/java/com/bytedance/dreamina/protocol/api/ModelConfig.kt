package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.ImageRatioResolution
import com.bytedance.dreamina.streamprotocol.ModelCommercialConfig
import com.bytedance.dreamina.streamprotocol.ModelConfigExtra
import com.bytedance.dreamina.streamprotocol.ModelSampleSteps
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The model that a generation asked for: its request key, names, commercial config and the image
 * sizes of each resolution.
 */
data class ModelConfig(
    @SerializedName("model_req_key") val modelReqKey: String? = null,
    @SerializedName("model_name") val modelName: String? = null,
    @SerializedName("model_name_starling_key") val modelNameStarlingKey: String? = null,
    @SerializedName("commercial_config") val commercialConfig: ModelCommercialConfig? = null,
    @SerializedName("resolution_map") val resolutionMap: Map<String, ImageRatioResolution>? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("generation_category_name") val generationCategoryName: String? = null,
    @SerializedName("model_tip") val modelTip: String? = null,
    @SerializedName("feats_cant_combine") val featsCantCombine: List<List<String>>? = null,
    @SerializedName("feats") val feats: List<String>? = null,
    @SerializedName("sample_steps") val sampleSteps: ModelSampleSteps? = null,
    @SerializedName("extra") val extra: ModelConfigExtra? = null,
) : Serializable
