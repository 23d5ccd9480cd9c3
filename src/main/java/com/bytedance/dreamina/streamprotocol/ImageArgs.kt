/*
 * Gson-mapped image settings: an integer ratio type, a string resolution type, a model key and an
 * intelligent ratio flag.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageArgs(
    @SerializedName("image_ratio_type")
    val imageRatioType: Int? = null,
    @SerializedName("image_resolution_type")
    val imageResolutionType: String? = null,
    @SerializedName("model_key")
    val modelKey: String? = null,
    @SerializedName("intelligent_ratio")
    val intelligentRatio: Boolean? = null
) : Serializable {
    /**
     * Shows the class name, not field values.
     */
    override fun toString(): String {
        return ImageArgs::class.java.name
    }
}
