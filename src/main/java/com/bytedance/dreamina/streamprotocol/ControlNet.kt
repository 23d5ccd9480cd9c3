/*
 * Describes one control-net entry decoded by Gson: a name and a strength, plus nested option
 * objects for canny, depth, pose, background paint or style reference.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * imageIndex and maskIndex are nullable Int, so code reading them must handle null separately from
 * index 0.
 */
data class ControlNet(
    @SerializedName("name") val name: String? = null,
    @SerializedName("strength") val strength: Double? = null,
    @SerializedName("canny") val canny: ControlNetCanny? = null,
    @SerializedName("depth") val depth: ControlNetDepth? = null,
    @SerializedName("pose") val pose: ControlNetPose? = null,
    @SerializedName("bg_paint") val bgPaint: ControlNetBgPaint? = null,
    @SerializedName("style_reference") val styleReference: ControlStyleReference? = null,
    @SerializedName("image_index") val imageIndex: Int? = null,
    @SerializedName("mask_index") val maskIndex: Int? = null
) :
    Serializable {
    override fun toString(): String {
        return ControlNet::class.java.name
    }
}
