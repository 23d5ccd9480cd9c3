/*
 * Holds a map from string keys to CommerceReqInfo plus an image-model commerce config, both
 * nullable and filled by Gson from JSON.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ModelCommercialConfig(

    @SerializedName("commerce_info_map")
    val commerceInfoMap: Map<String, CommerceReqInfo>? = null,

    @SerializedName("image_model_commerce_config")
    val imageModelCommerceConfig: ImageModelCommerceConfig? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
