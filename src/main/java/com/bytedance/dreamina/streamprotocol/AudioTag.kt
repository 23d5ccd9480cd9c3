/*
 * Gson model of a keyed, named audio tag whose type is a string rather than a number, with missing
 * keys leaving fields null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AudioTag(
    @SerializedName("key") val key: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
