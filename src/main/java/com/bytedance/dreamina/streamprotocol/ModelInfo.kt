/*
 * Gson-mapped description of a model: its icon URL, starling keys for name and tip, request key,
 * name, commercial config and video model options, all nullable. As a data class, equals and
 * hashCode compare all seven fields, while toString returns only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.bytedance.dreamina.protocol.api.MModelOption
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ModelInfo(

    @SerializedName("icon_url")
    val iconUrl: String? = null,

    @SerializedName("model_name_starling_key")
    val modelNameStarlingKey: String? = null,

    @SerializedName("model_tip_starling_key")
    val modelTipStarlingKey: String? = null,

    @SerializedName("model_req_key")
    val modelReqKey: String? = null,

    @SerializedName("model_name")
    val modelName: String? = null,

    @SerializedName("commercial_config")
    val commercialConfig: ModelCommercialConfig? = null,

    @SerializedName("video_model_options")
    val videoModelOptions: List<MModelOption>? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
