/*
 * Gson-mapped, Serializable in-painting inputs: a mask given by URI and URL, plus the originating
 * item id and prompt, all nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIGCInPaintingParams(
    @SerializedName("mask_uri")
    val maskUri: String? = null,
    @SerializedName("origin_item_id")
    val originItemId: String? = null,
    @SerializedName("origin_prompt")
    val originPrompt: String? = null,
    @SerializedName("mask_url")
    val maskUrl: String? = null,
): Serializable {
    /**
     * Prints only the fully qualified class name and hides field values.
     */
    override fun toString(): String {
        return AIGCInPaintingParams::class.java.name
    }
}
