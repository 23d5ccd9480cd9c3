/*
 * Gson maps a weekly challenge entry from JSON into four nullable fields that default to null, and
 * toString prints only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectWeeklyChallengeData (
    @SerializedName("act_key")
    val actKey: String? = null,
    @SerializedName("act_name")
    val actName: String? = null,
    @SerializedName("award_ranking")
    val awardRanking: Long? = null,
    @SerializedName("act_schema")
    val actSchema: String? = null,
) : Serializable {
    override fun toString(): String = javaClass.name
}
