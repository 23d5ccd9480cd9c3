/*
 * Carries high-definition request parameters for Gson JSON; both fields default to null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIGCNormalHdParams(
    @SerializedName("last_generate_type")
    val lastGenerateType: Int? = null,
    @SerializedName("origin_item_id")
    val originItemId: String? = null
): Serializable {
    /**
     * Omits field values from string output.
     */
    override fun toString(): String {
        return javaClass.name
    }

}
