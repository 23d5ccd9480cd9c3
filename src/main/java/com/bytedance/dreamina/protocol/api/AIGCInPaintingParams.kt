/*
 * Holds nullable, Gson-mapped inpainting inputs: the mask URI and URL and the origin item and
 * prompt. It is Serializable, and its toString prints only the class name.
 */
package com.bytedance.dreamina.protocol.api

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
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
