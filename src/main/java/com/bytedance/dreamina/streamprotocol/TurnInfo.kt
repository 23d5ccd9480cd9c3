/*
 * Maps one conversation turn's JSON into nullable fields through the snake_case keys in the
 * annotations, and any missing key leaves its field null. Status, type and reaction codes stay raw
 * integers, with no mapping to meanings here.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TurnInfo(
    @SerializedName("turn_uuid") val turnUuid: String? = null,
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("start_time") val startTime: Long? = null,
    @SerializedName("end_time") val endTime: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("reaction_type") val reactionType: Int? = null,
    @SerializedName("feedback") val feedback: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("turn_type") val turnType: Int? = null,
    @SerializedName("generate_type") val generateType: Int? = null,
    @SerializedName("meta_data") val metaData: Map<String, String>? = null
): Serializable {
    /**
     * Returns only the class name, so toString shows no title, feedback or summary text.
     */
    override fun toString(): String = javaClass.name
}
