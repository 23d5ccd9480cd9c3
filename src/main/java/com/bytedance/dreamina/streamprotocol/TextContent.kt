/*
 * Wraps one optional text_content string from JSON, which stays null when the key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TextContent(
    @SerializedName("text_content")
    val textContent: String? = null,
) : Serializable {
    override fun toString(): String {
        return TextContent::class.java.name
    }
}
