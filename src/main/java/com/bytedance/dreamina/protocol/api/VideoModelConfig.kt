package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.streamprotocol.ModelOptionMutexConf
import com.bytedance.dreamina.streamprotocol.VideoModelCommercialConfig
import com.bytedance.dreamina.streamprotocol.VideoModelConfigExtra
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
    @SerializedName("icon") val icon: ImageInfo? = null,
    @SerializedName("generation_category_name") val generationCategoryName: String? = null,
    @SerializedName("model_tip") val modelTip: String? = null,
    @SerializedName("icon_tag") val iconTag: String? = null,
    @SerializedName("feature_key") val featureKey: String? = null,
    @SerializedName("mutex_conf") val mutexConf: ModelOptionMutexConf? = null,
    @SerializedName("commercial_config") val commercialConfig: VideoModelCommercialConfig? = null,
    @SerializedName("extra") val extra: VideoModelConfigExtra? = null,
    @SerializedName("model_status") val modelStatus: Int? = null,
) : Serializable
