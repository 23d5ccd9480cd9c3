/*
 * Holds an image's width, height, format, description, prompt and resource id as nullable JSON
 * fields mapped by Gson.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so fields missing from the JSON stay null
 * instead of causing an error.
 */
data class ImageMetadata(
    @SerializedName("image_width")
    val imageWidth: Int? = null,
    @SerializedName("image_height")
    val imageHeight: Int? = null,
    @SerializedName("image_format")
    val imageFormat: String? = null,
    @SerializedName("image_description")
    val imageDescription: String? = null,
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("image_prompt")
    val imagePrompt: String? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
