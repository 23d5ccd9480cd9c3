/*
 * Face parameters that Gson maps from snake_case JSON keys; any absent key leaves its field null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 人脸参数
 */

data class NormalizedFaceBbox(
    @SerializedName("face_bbox") val faceBbox: List<Double>? = null,
    @SerializedName("face_image") val faceImage: ImageInfo? = null,
    @SerializedName("mask_image") val maskImage: ImageInfo? = null
) : Serializable {
    /**
     * Prints only the class name and hides the field values.
     */
    override fun toString(): String = javaClass.name
}
