/*
 * Describes a competition prize tier with text fields, a list of secondary prize strings and a
 * Long count, each null when its JSON key is missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompetitionAward(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("prize") val prize: String? = null,
    @SerializedName("subprize") val subprize: List<String>? = null,
    @SerializedName("count") val count: Long? = null,
) : Serializable {
    override fun toString(): String {
        return CompetitionAward::class.java.name
    }
}
