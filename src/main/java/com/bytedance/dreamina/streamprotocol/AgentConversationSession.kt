/*
 * Bundles a conversation session with a numeric generate type and two string-keyed maps, one to
 * AigcData and one to EffectItem; every field is nullable and defaults to null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AgentConversationSession(
    @SerializedName(value = "conversation_session") val conversationSession: ConversationSession? = null,
    @SerializedName(value = "generate_type") val generateType: Int? = null,
    @SerializedName(value = "submit_id_data_map") val submitIdDataMap: Map<String, AigcData>? = null,
    @SerializedName(value = "item_info_data_map") val itemInfoDataMap: Map<String, EffectItem>? = null
) : Serializable
{
    // Returns only the class name, so the maps are never expanded into string output.
    override fun toString(): String {
        return AgentConversationSession::class.java.name
    }
}
