/*
 * Gson-mapped, serializable role and name, both optional and null by default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Author(
    @SerializedName("role")
    val role: String? = null,
    @SerializedName("name")
    val name: String? = null
) : Serializable {
    /**
     * Returns only the class name, so field values never show in string output.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
