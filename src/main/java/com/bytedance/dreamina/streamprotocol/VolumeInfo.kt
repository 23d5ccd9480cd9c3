/*
 * Gson-mapped loudness and peak as nullable doubles; keys missing from the JSON leave them null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VolumeInfo (
    @SerializedName("loudness")
    val loudness: Double? = null,
    @SerializedName("peak")
    val peak: Double? = null
) : Serializable {
    /**
     * Hides both measurements from string output.
     */
    override fun toString(): String = VolumeInfo::class.java.name
}
