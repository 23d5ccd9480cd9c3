/*
 * Carries super-resolution parameters for Gson JSON, keyed by snake_case names; each field
 * defaults to null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIGCSuperResolutionParams(
    @SerializedName("last_generate_type")
    val lastGenerateType: Int? = null,
    @SerializedName("origin_item_id")
    val originItemId: String? = null,
    @SerializedName("is_describe_prompt")
    val isDescribePrompt: Boolean? = null
): Serializable {
    /**
     * Field values stay out of string output.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
