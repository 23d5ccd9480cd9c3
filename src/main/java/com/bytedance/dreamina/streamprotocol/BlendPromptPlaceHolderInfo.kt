/*
 * Wraps one nullable Int under the JSON key ability_index, and toString shows only the class name,
 * not that value.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BlendPromptPlaceHolderInfo(
    @SerializedName("ability_index") val abilityIndex: Int? = null,
): Serializable {
    override fun toString(): String {
        return BlendPromptPlaceHolderInfo::class.java.name
    }
}
