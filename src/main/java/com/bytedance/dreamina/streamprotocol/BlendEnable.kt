/*
 * Holds five nullable Boolean flags mapped to snake_case JSON keys, where null means the key was
 * absent, which is not the same as false.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BlendEnable(
    @SerializedName("face_swap") val faceSwap: Boolean? = null,
    @SerializedName("bg_paint") val bgPaint: Boolean? = null,
    @SerializedName("canny") val canny: Boolean? = null,
    @SerializedName("depth") val depth: Boolean? = null,
    @SerializedName("pose") val pose: Boolean? = null,
): Serializable {
    /**
     * Shows the class name instead of the flags.
     */
    override fun toString(): String {
        return BlendEnable::class.java.name
    }
}
