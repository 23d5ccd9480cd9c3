/*
 * Describes a tool as five nullable strings mapped from JSON, and parameters is held as a plain
 * string rather than a parsed object.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tool(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("parameters")
    val parameters: String? = null,
    @SerializedName("type")
    val type: String? = null,
) : Serializable {
    override fun toString(): String {
        return Tool::class.java.name
    }
}
