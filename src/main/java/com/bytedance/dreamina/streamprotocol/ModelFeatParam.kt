/*
 * Carries one nullable Double strength from JSON; this class checks no range, so any value or null
 * passes through.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ModelFeatParam(

    @SerializedName("strength")
    val strength: Double? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
