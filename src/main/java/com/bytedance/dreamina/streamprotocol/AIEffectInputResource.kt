/*
 * Describes one effect input resource by uuid and type, with optional image and text, each bound
 * by Gson to a snake_case key.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIEffectInputResource(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("resource_type")
    val resourceType: String? = null,
    @SerializedName("image")
    val image: ImageInfo? = null,
    @SerializedName("text")
    val text: String? = null
) : Serializable {
    /**
     * Prints only the class name.
     */
    override fun toString(): String {
        return AIEffectInputResource::class.java.name
    }
}
