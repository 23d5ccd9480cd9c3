/*
 * Gson-mapped, serializable pair of image input resources and one input option; absent keys leave
 * fields null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AbilityParam(
    @SerializedName(value = "resource_list") val resourceList: List<ImageInputResource>? = null,
    @SerializedName(value = "option") val option: ImageInputOption? = null
) : Serializable
{
    // Prints only the class name, never field values.
    override fun toString(): String {
        return AbilityParam::class.java.name
    }
}
