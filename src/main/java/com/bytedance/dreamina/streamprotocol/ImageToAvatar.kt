/*
 * Holds an image-to-avatar result read through Gson's serialized names; each field is nullable
 * with a null default, so absent keys stay null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageToAvatar(
    @SerializedName("resource_id_std")
    val resourceIdStd: String? = null,
    @SerializedName("resource_id_loopy")
    val resourceIdLoopy: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("refuse_code")
    val refuseCode: List<Int>? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("face_position")
    val facePosition: List<Long>? = null
) : Serializable {
    /**
     * Prints only the class name, hiding field values.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
