/*
 * Gathers the blend parameters as one Gson-mapped, Serializable value: a list of BlendAbility
 * entries, placeholder entries, item URLs, model and sampling settings, each nullable and
 * defaulting to null.
 */
package com.bytedance.dreamina.streamprotocol

import com.bytedance.dreamina.protocol.api.StyleReference
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BlendParams(
    @SerializedName("ability_list") val abilityList: List<BlendAbility>? = null,
    @SerializedName("has_item_urls") val hasItemUrls: Boolean? = null,
    @SerializedName("model") val model: String? = null,
    @SerializedName("sample_steps") val sampleSteps: Long? = null,
    @SerializedName("extra") val extra: String? = null,
    @SerializedName("prompt_placeholder_info_list") val promptPlaceholderInfoList: List<BlendPromptPlaceHolderInfo>? = null,
    @SerializedName("style_reference") val styleReference: StyleReference? = null,
    @SerializedName("item_urls") val itemUrls: List<String>? = null,
    @SerializedName("sample_strength") val sampleStrength: Double? = null,
): Serializable {
    /**
     * Returns the class name only, so item URLs and the nested ability list stay out of logs and
     * string templates.
     */
    override fun toString(): String {
        return BlendParams::class.java.name
    }
}
