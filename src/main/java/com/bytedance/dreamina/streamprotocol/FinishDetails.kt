/*
 * Holds a single free-form type string from JSON; toString returns only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FinishDetails(
    @SerializedName("type")
    val type: String? = null
) : Serializable {

    override fun toString(): String {
        return javaClass.name
    }
}
