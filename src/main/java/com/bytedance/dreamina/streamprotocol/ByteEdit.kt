/*
 * Pairs an origin image with a mask image for JSON exchange; either one stays null when its key is
 * missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ByteEdit(
  @SerializedName("origin")
  val origin: ImageInfo? = null,

  @SerializedName("mask")
  val mask: ImageInfo? = null,
) : Serializable {
  override fun toString(): String {
    return this.javaClass.name
  }
}
