/*
 * Carries one blend ability's settings as a Gson-mapped, Serializable value: image lists,
 * control-net and ip-keep entries, strength, style fields and a common asset, and BlendParams
 * lists these under ability_list.
 */
package com.bytedance.dreamina.streamprotocol

import com.bytedance.dreamina.protocol.api.StyleReference
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so any key missing from the JSON leaves its property null.
 */
data class BlendAbility(
    @SerializedName("name") val name: String? = null,
    @SerializedName("large_image_list") val largeImageList: List<ImageInfo>? = null,
    @SerializedName("cover_image_list") val coverImageList: List<ImageInfo>? = null,
    @SerializedName("control_net_list") val controlNetList: List<ControlNetParams>? = null,
    @SerializedName("extra") val extra: String? = null,
    @SerializedName("strength") val strength: Double? = null,
    @SerializedName("ip_keep_list") val ipKeepList: List<IpKeepParam>? = null,
    @SerializedName("style_reference") val styleReference: StyleReference? = null,
    @SerializedName("style_code") val styleCode: String? = null,
    @SerializedName("common_asset") val commonAsset: MCommonAssets? = null,
): Serializable {
    /**
     * Returns the class name alone, so logging an instance does not print field values.
     */
    override fun toString(): String {
        return BlendAbility::class.java.name
    }
}
