/*
 * Describes one image input: its content plus integer codes for resource type and purpose, as Gson
 * reads them from JSON.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageInputResource(
    @SerializedName("content")
    val content: ResourceContent? = null,
    @SerializedName("resource_type")
    val resourceType: Int? = null,
    @SerializedName("purpose")
    val purpose: Int? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
