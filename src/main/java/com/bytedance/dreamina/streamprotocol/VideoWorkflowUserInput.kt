/*
 * Gson-mapped user input: a nullable list of nullable ImageInfo entries plus a camera record id.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoWorkflowUserInput (
    @SerializedName("image_list")
    val imageList: List<ImageInfo?>? = null,
    @SerializedName("camera_record_id")
    val cameraRecordId: String? = null
) : Serializable {
    /**
     * Returns only the class name, so list contents never appear in string output.
     */
    override fun toString(): String = VideoWorkflowUserInput::class.java.name
}
