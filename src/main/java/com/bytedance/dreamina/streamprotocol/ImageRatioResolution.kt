/*
 * Ties a resolution name to its list of ratio sizes and a range config; the list is null, not
 * empty, when its key is missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageRatioResolution(
    @SerializedName("image_ratio_sizes")
    val imageRatioSizes: List<ImageRatioSize>? = null,
    @SerializedName("image_range_config")
    val imageRangeConfig: ImageRangeConfig? = null,
    @SerializedName("resolution_name")
    val resolutionName: String? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
