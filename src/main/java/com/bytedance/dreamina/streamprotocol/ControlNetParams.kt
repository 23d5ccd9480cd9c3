/*
 * Gson model with seven nullable fields, each null when its JSON key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ControlNetParams(
    @SerializedName("name") val name: String? = null,
    @SerializedName("strength") val strength: Double? = null,
    @SerializedName("image_index") val imageIndex: Int? = null,
    @SerializedName("mask_index") val maskIndex: Int? = null,
    @SerializedName("control_net_type") val controlNetType: String? = null,
    @SerializedName("algorithm_type") val algorithmType: Int? = null,
    @SerializedName("off_end_percent") val offEndPercent: Int? = null,
) : Serializable {
    /**
     * Returns only the class name, so logs show no field values; equals and hashCode still use
     * every field.
     */
    override fun toString(): String = javaClass.name
}
