/*
 * Holds a turn id and a conversation id as nullable strings, serialized under turn_id and
 * conversation_id.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AgentOptData(
    @SerializedName(value = "turn_id") val turnId: String? = null,
    @SerializedName(value = "conversation_id") val conversationId: String? = null
) : Serializable
{
    override fun toString(): String {
        return AgentOptData::class.java.name
    }
}
