/*
 * Holds an effect's sharing data, combining an integer status with an image, a video and a list of
 * hash tags, each optional and null when its JSON key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectSharingInfo(
    @SerializedName("share_status")
    val shareStatus: Int? = null,

    @SerializedName("share_image")
    val shareImage: EffectImage? = null,

    @SerializedName("share_video")
    val shareVideo: EffectVideo? = null,

    @SerializedName("hash_tags")
    val hashTags: List<HashTag>? = null,
) : Serializable {
  override fun toString(): String {
    return EffectSharingInfo::class.java.name
  }
}
