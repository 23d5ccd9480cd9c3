/*
 * Holds the core generation settings of a request. Gson maps each field to the snake_case JSON key
 * in its annotation. Every field is nullable and defaults to null, so callers set only what they
 * need.
 */
package com.bytedance.dreamina.streamprotocol

import com.bytedance.dreamina.protocol.common.ReqImageInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenCoreParam(
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("negative_prompt")
    val negativePrompt: String? = null,
    @SerializedName("sample_steps")
    val sampleSteps: Long? = null,
    @SerializedName("seed")
    val seed: Long? = null,
    @SerializedName("sample_strength")
    val sampleStrength: Double? = null,
    @SerializedName("image_ratio")
    val imageRatio: Int? = null,
    @SerializedName("large_image_info")
    val largeImageInfo: ReqImageInfo? = null,
    @SerializedName("strength")
    val strength: Double? = null,
    @SerializedName("intelligent_ratio")
    val intelligentRatio: Boolean? = null,
    @SerializedName("generate_type")
    val generateType: Int? = null,
    @SerializedName("ability_name_list")
    val abilityNameList: List<String>? = null,
) : Serializable {
    /**
     * Returns only the fully qualified class name, so field values such as the prompt never appear
     * in the text; equals, hashCode and copy still cover every field.
     */
    override fun toString(): String = "${this::class.java.name}"

}
