/*
 * Describes one recognized face as integer lists for keypoints and a face rectangle, plus a
 * selection flag, all nullable for Gson.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FaceRecognize(
    @SerializedName("keypoint")
    val keypoint: List<Int>? = null,
    @SerializedName("face_rect")
    val faceRect: List<Int>? = null,
    @SerializedName("is_selected")
    val isSelected: Boolean? = null

) : Serializable {

    /**
     * No length is enforced on either list.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
