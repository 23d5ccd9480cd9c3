/*
 * Gson-mapped record pairing an item id with image parameters, common attributes and a draft, all
 * nullable and null by default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AigcImage(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("aigc_image_params")
    val aigcImageParams: AIGCImageMetaData? = null,
    @SerializedName("common_attr")
    val commonAttr: EffectCommonAttr? = null,
    @SerializedName("aigc_draft")
    val aigcDraft: AigcDraft? = null
): Serializable {
    /**
     * Prints the class name only, hiding field values.
     */
    override fun toString(): String {
        return AigcImage::class.java.name
    }
}
