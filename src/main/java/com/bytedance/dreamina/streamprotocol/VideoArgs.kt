/*
 * Holds video arguments for Gson: the ratio type is an Int code while the resolution type is a
 * String, and each field stays null when its key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoArgs(
    @SerializedName("video_ratio_type") val videoRatioType: Int? = null,
    @SerializedName("video_resolution_type") val videoResolutionType: String? = null,
    @SerializedName("model_key") val modelKey: String? = null,
    @SerializedName("intelligent_ratio") val intelligentRatio: Boolean? = null,
): Serializable {
    override fun toString(): String {
        return VideoArgs::class.java.name
    }
}
