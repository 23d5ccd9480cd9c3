/*
 * Gson-mapped message body: plain string parts, structured content parts and reasoning text sit in
 * separate nullable fields, each null when its key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Content(
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("parts") val parts: List<String>? = null,
    @SerializedName("content_parts") val contentParts: List<ContentPart>? = null,
    @SerializedName("reasoning_content") val reasoningContent: String? = null,
    @SerializedName("last_content") val lastContent: String? = null
) : Serializable {
    /**
     * Returns only the class name, so no field values appear when a Content is logged.
     */
    override fun toString(): String {
        return Content::class.java.name
    }

}
