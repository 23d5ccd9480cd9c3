/*
 * Gson-mapped wrapper for a single image index, null when the image_idx key is missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IdipFrame(
    @SerializedName("image_idx")
    val imageIdx: Int? = null
) : Serializable {
    override fun toString(): String {
        return IdipFrame::class.java.name
    }
}
