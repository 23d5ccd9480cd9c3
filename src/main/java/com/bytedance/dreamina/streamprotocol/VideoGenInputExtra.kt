/*
 * Holds lists of first-frame and end-frame images for a video request, read from their JSON keys
 * and left null when a key is missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoGenInputExtra(@SerializedName("multi_first_frame_image")
                              val multiFirstFrameImage: List<ImageInfo>? = null,
                              @SerializedName("multi_end_frame_image")
                              val multiEndFrameImage: List<ImageInfo>? = null
) : Serializable {
  /**
   * Prints only the class name.
   */
  override fun toString(): String {
    return VideoGenInputExtra::class.java.name
  }
}
