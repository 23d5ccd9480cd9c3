/*
 * Holds an audio file's fields as Gson maps them from snake_case keys. Duration is a Double and
 * the rest are Strings, all nullable with null defaults, so missing keys stay null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LipSyncAudioInfo (
  @SerializedName("url")
  val url: String? = null,
  @SerializedName("file_id")
  val fileId: String? = null,
  @SerializedName("duration")
  val duration: Double? = null,
  @SerializedName("format")
  val format: String? = null,
  @SerializedName("file_hash")
  val fileHash: String? = null,
  @SerializedName("vid")
  val vid: String? = null
) : Serializable {
  // Only the class name, not the field values
  override fun toString(): String = javaClass.name
}
