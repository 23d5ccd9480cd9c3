/*
 * Groups an option key with a condition and commerce request info, each read from or written to
 * JSON under its snake_case name and nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdditionalModelCommercial(
    @SerializedName(value = "option_key") val optionKey: String? = null,
    @SerializedName(value = "condition") val condition: Condition? = null,
    @SerializedName(value = "commerce_info") val commerceInfo: CommerceReqInfo? = null
) : Serializable
{
    // Unlike the generated data-class form, this returns only the class name.
    override fun toString(): String {
        return AdditionalModelCommercial::class.java.name
    }
}
