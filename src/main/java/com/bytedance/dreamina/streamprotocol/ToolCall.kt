/*
 * Maps a tool call to and from JSON through Gson's annotated keys, and any absent key leaves its
 * field null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ToolCall(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("func") val func: Func? = null,
    @SerializedName("streaming") val streaming: Boolean? = null,
    @SerializedName("extra") val extra: Map<String, String>? = null
): Serializable {
    /**
     * Returns only the class name, so field values stay out of toString.
     */
    override fun toString(): String = javaClass.name
}
