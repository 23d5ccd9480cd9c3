/*
 * Carries two images, origin_face and target_face, as nullable ImageInfo fields for Gson; toString
 * hides both and returns the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FaceSwapInput(
    @SerializedName("origin_face")
    val originFace: ImageInfo? = null,
    @SerializedName("target_face")
    val targetFace: ImageInfo? = null
) : Serializable {

    override fun toString(): String {
        return javaClass.name
    }
}
