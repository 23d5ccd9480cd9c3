/*
 * Describes a file attached to a chat message, reachable by uri or url, with an int type code,
 * name, description, optional raw bytes and image metadata.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The generated equals and hashCode treat fileData by array reference, not by its bytes.
 */
data class ChatMessageFileURI(
  @SerializedName("uri")
  val uri: String? = null,

  @SerializedName("file_type")
  val fileType: Int? = null,

  @SerializedName("file_name")
  val fileName: String? = null,

  @SerializedName("file_data")
  val fileData: ByteArray? = null,

  @SerializedName("url")
  val url: String? = null,

  @SerializedName("image_metadata")
  val imageMetadata: ImageMetadata? = null,

  @SerializedName("file_description")
  val fileDescription: String? = null,
) : Serializable {
  override fun toString(): String {
    return this.javaClass.name
  }
}
