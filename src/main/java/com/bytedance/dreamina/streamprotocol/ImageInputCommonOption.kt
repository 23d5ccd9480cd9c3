/*
 * Carries the shared strength and resolution type of an image input as JSON fields that Gson maps
 * by their snake_case keys.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageInputCommonOption(
    @SerializedName("strength")
    val strength: Double? = null,
    @SerializedName("resolution_type")
    val resolutionType: String? = null
) : Serializable {
    /**
     * Returns only the class name, so the string form omits all field values.
     */
    override fun toString(): String = javaClass.name
}
