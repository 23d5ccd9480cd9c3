/*
 * Pairs a default CommerceReqInfo with a list of CommerceMatchRule entries, both nullable, read
 * from the default and rules JSON keys.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ModelCommerceInfo(

    @SerializedName("default")
    val default: CommerceReqInfo? = null,

    @SerializedName("rules")
    val rules: List<CommerceMatchRule>? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
