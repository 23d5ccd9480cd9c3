/*
 * Painting-edit parameters mapped by Gson from snake_case keys, each optional and null by default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIGCByteEditPaintingParams(
    @SerializedName("uri")
    val uri: String? = null,
    @SerializedName("origin_item_id")
    val originItemId: String? = null,
    @SerializedName("origin_prompt")
    val originPrompt: String? = null,
    @SerializedName("strength")
    val strength: Double? = null
) : Serializable {
    /**
     * Prints only the class name, which keeps the prompt text out of string output.
     */
    override fun toString(): String {
        return this.javaClass.name
    }
}
