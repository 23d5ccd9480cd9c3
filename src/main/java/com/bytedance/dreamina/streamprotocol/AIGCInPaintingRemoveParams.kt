/*
 * Carries in-painting removal parameters, mapped by Gson to the snake_case JSON keys; absent keys
 * leave fields null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIGCInPaintingRemoveParams(
    @SerializedName("mask_uri")
    val maskUri: String? = null,
    @SerializedName("origin_item_id")
    val originItemId: String? = null,
    @SerializedName("origin_prompt")
    val originPrompt: String? = null,
    @SerializedName("mask_url")
    val maskUrl: String? = null
): Serializable {
    /**
     * Prints just the class name, hiding field values.
     */
    override fun toString(): String {
        return javaClass.name
    }

}
