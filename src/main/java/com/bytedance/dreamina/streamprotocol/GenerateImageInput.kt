/*
 * Describes an image generation request. Each field is optional and maps to its annotated JSON
 * key.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenerateImageInput(
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("image_ratio")
    val imageRatio: String? = null,
    @SerializedName("gen_count")
    val genCount: Int? = null,
    @SerializedName("min_count")
    val minCount: Int? = null,
    @SerializedName("width")
    val width: Long? = null,
    @SerializedName("height")
    val height: Long? = null,
    @SerializedName("ability_list")
    val abilityList: List<Ability>? = null,
) : Serializable {
    /**
     * Only the class name is returned. Note that image_ratio is a String here, while GenCoreParam
     * declares it as an Int.
     */
    override fun toString(): String = "${this::class.java.name}"

}
