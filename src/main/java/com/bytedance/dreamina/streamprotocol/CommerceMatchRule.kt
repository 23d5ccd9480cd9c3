/*
 * Pairs a nested benefit request with a list of resolution strings; both are optional and null
 * when absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommerceMatchRule(
    @SerializedName("benefit_key")
    val benefitKey: CommerceReqInfo? = null,
    @SerializedName("resolution")
    val resolution: List<String>? = null
) : Serializable {

    override fun toString(): String = javaClass.name
}
