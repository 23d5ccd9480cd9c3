/*
 * Represents a draft resource parsed by Gson, carrying nullable image, video, asset or effect
 * reference info; Java serialization succeeds only if those nested types are serializable too.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AigcDraftResource(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("platform")
    val platform: Int? = null,
    @SerializedName("image_info")
    val imageInfo: ImageInfo? = null,
    @SerializedName("video_info")
    val videoInfo: EffectVideo? = null,
    @SerializedName("asset_info")
    val assetInfo: MCommonAssets? = null,
    @SerializedName("effect_ref_item_info")
    val effectRefItemInfo: EffectRefItem? = null,
) : Serializable {

    /**
     * Hides all fields and returns only the class name.
     */
    override fun toString(): String {
        return this::class.java.name
    }
}
