/*
 * Carries out-painting parameters for Gson JSON; upScale travels as a nested object under
 * up_scale.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIGCOutPaintingParams(
    @SerializedName("origin_item_id")
    val originItemId: String? = null,
    @SerializedName("up_scale")
    val upScale: algoProxyUtilsOutPaintingUpScale? = null,
    @SerializedName("origin_prompt")
    val originPrompt: String? = null
): Serializable {
    /**
     * Prints only the class name.
     */
    override fun toString(): String {
        return javaClass.name
    }

}
