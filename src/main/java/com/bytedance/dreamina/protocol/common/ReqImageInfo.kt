package com.bytedance.dreamina.protocol.common

import com.bytedance.dreamina.streamprotocol.ImageScene
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The large image that a generation asks for: its size, format, scenes and resolution type.
 */
data class ReqImageInfo(
    @SerializedName("height") val height: Int? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("image_scene_list") val imageSceneList: List<ImageScene>? = null,
    @SerializedName("extra") val extra: String? = null,
    @SerializedName("resolution_type") val resolutionType: String? = null,
) : Serializable
