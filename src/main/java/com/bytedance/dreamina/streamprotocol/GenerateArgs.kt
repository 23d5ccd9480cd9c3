/*
 * Wraps the image and video argument objects under their JSON keys; either may be null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenerateArgs(
    @SerializedName("image_args")
    val imageArgs: ImageArgs? = null,
    @SerializedName("video_args")
    val videoArgs: VideoArgs? = null,
) : Serializable {
    override fun toString(): String = "${this::class.java.name}"

}
