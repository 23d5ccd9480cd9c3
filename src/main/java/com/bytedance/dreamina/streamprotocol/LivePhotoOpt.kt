/*
 * Holds live-photo options: a prompt, a first-frame image, a seed and a resolution. Gson maps
 * them, and absent keys stay null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LivePhotoOpt(
    @SerializedName("prompt")
    val prompt: String? = null,

    @SerializedName("first_frame_image")
    val firstFrameImage: ImageInfo? = null,

    @SerializedName("seed")
    val seed: Long? = null,

    @SerializedName("resolution")
    val resolution: Long? = null,
): Serializable {
    /**
     * Prints only the class name, not the prompt.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
