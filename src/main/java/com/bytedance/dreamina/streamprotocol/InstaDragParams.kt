/*
 * Describes a drag edit: a mask given as URI and URL, the dragged segments as InstaDragPoint
 * entries, and the source item id, all nullable and Gson-mapped.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InstaDragParams(
    @SerializedName("mask_uri")
    val maskUri: String? = null,
    @SerializedName("mask_url")
    val maskUrl: String? = null,
    /**
     * 所有拖拽线段的起止点
     */
    @SerializedName("points")
    val points: List<InstaDragPoint>? = null,
    @SerializedName("origin_item_id")
    val originItemId: String? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
