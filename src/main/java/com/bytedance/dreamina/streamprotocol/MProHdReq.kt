/*
 * Carries the settings for an HD enhancement request, serialized by Gson under the annotated keys;
 * the two strengths are Doubles and any field may stay null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MProHdReq(
    @SerializedName("postedit_param")
    val posteditParam: PostEditParam? = null,
    @SerializedName("hd_scene_type")
    val hdSceneType: String? = null,
    @SerializedName("resolution_type")
    val resolutionType: String? = null,
    @SerializedName("detail_strength")
    val detailStrength: Double? = null,
    @SerializedName("original_image_strength")
    val originalImageStrength: Double? = null
) : Serializable {
    /**
     * Prints just the class name, which keeps field values out of logs.
     */
    override fun toString(): String = javaClass.name
}
