/*
 * Pairs an image with a list of FaceRecognize entries, mapped by Gson from JSON keys.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Face(
    @SerializedName("image")
    val image: ImageInfo? = null,
    @SerializedName("face_recognize")
    val faceRecognize: List<FaceRecognize>? = null
) : Serializable {

    /**
     * Prints only the class name, not the image or faces.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
