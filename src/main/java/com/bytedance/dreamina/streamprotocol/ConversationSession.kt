/*
 * Gson model of a whole conversation session read from one JSON object. It holds scalar fields
 * such as the title, the create and update times and several ids. It also holds two String-keyed
 * maps of ChatMessage and TurnInfo entries. Every field is nullable and defaults to null, so
 * callers must handle any key the response omits.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 会话数据
 */
data class ConversationSession(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("create_time")
    val createTime: Long? = null,
    @SerializedName("update_time")
    val updateTime: Long? = null,
    @SerializedName("conversation_id")
    val conversationId: String? = null,
    @SerializedName("mapping")
    val mapping: Map<String, ChatMessage>? = null,
    @SerializedName("user_id")
    val userId: Long? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("metadata")
    val metadata: ConversationMetadata? = null,
    @SerializedName("history_id")
    val historyId: Long? = null,
    @SerializedName("summary")
    val summary: String? = null,
    @SerializedName("scene")
    val scene: String? = null,
    @SerializedName("list_id")
    val listId: Long? = null,
    @SerializedName("log_id")
    val logId: String? = null,
    @SerializedName("history_record_id")
    val historyRecordId: String? = null,
    @SerializedName("turn_mapping")
    val turnMapping: Map<String, TurnInfo>? = null,
    @SerializedName("project_id")
    val projectId: String? = null
) : Serializable {
    /**
     * Returns only the class name, so the maps never appear in logs; equality still compares every
     * field.
     */
    override fun toString(): String = javaClass.name
}
