/*
 * Holds one optional version string from the JSON key "version", and toString prints only the
 * class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIGCFlow(
    @SerializedName("version")
    val version: String? = null
) : Serializable {
    override fun toString(): String {
        return this.javaClass.name
    }
}
