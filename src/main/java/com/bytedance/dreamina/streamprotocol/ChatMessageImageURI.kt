/*
 * Holds one image entry of a chat message as a Gson-mapped, Java-serializable value, where every
 * field is optional and defaults to null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatMessageImageURI(
    @SerializedName("uri")
    val uri: String? = null,
    @SerializedName("image_description")
    val imageDescription: String? = null,
    @SerializedName("image_data")
    val imageData: ByteArray? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("image_width")
    val imageWidth: Int? = null,
    @SerializedName("image_height")
    val imageHeight: Int? = null,
    @SerializedName("image_format")
    val imageFormat: String? = null,
    @SerializedName("image_name")
    val imageName: String? = null
) : Serializable {

    /**
     * Returns only the runtime class name, so logging an instance never prints its URI, URL or raw
     * image bytes.
     */
    override fun toString(): String = javaClass.name
}
