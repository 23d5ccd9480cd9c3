/*
 * Gson-mapped record of a meta type string, a text and an optional nested frame holding an image
 * index; all default to null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IdipMeta(
    @SerializedName("meta_type")
    val metaType: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("frame_info")
    val frameInfo: IdipFrame? = null
) : Serializable {
    override fun toString(): String {
        return IdipMeta::class.java.name
    }
}
