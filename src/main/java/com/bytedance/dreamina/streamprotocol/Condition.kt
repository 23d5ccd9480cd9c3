/*
 * Pairs an operation string with a list of string values; either one stays null when its key is
 * missing from the JSON.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Condition(
    @SerializedName("operation") val operation: String? = null,
    @SerializedName("value") val value: List<String>? = null,
) : Serializable {
    override fun toString(): String {
        return Condition::class.java.name
    }
}
