/*
 * Holds the Decision entries read from the capitalized DecisionList JSON key; the list is null
 * when that key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MultiAntispamResponse(
    @SerializedName("DecisionList")
    val decisionList: List<Decision>? = null,
) : Serializable {
    override fun toString(): String = javaClass.name
}
