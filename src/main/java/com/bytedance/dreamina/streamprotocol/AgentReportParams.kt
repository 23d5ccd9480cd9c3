/*
 * Holds a chat session id, a reply message id and a list of intention tag strings for JSON
 * exchange; any of them, including the list, may be null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AgentReportParams(
    @SerializedName(value = "chat_session_id") val chatSessionId: String? = null,
    @SerializedName(value = "reply_message_id") val replyMessageId: String? = null,
    @SerializedName(value = "intention_tags") val intentionTags: List<String>? = null
) : Serializable
{
    // Returns only the class name, hiding the ids and tags from string output.
    override fun toString(): String {
        return AgentReportParams::class.java.name
    }
}
