/*
 * One chat message in JSON form, carrying sender, content, metadata, Long create and update times,
 * a status string, an end-turn flag, tool calls, tools and a free string map; only algoResponse
 * uses a camelCase key.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatMessage(
  @SerializedName("id")
  val id: String? = null,

  @SerializedName("author")
  val author: Author? = null,

  @SerializedName("content")
  val content: Content? = null,

  @SerializedName("metadata")
  val metadata: Metadata? = null,

  @SerializedName("create_time")
  val createTime: Long? = null,

  @SerializedName("update_time")
  val updateTime: Long? = null,

  @SerializedName("status")
  val status: String? = null,

  @SerializedName("end_turn")
  val endTurn: Boolean? = null,

  @SerializedName("tool_calls")
  val toolCalls: List<ToolCall>? = null,

  @SerializedName("tools")
  val tools: List<Tool>? = null,

  @SerializedName("extra")
  val extra: Map<String, String>? = null,

  @SerializedName("algoResponse")
  val algoResponse: String? = null,
) : Serializable {
  /**
   * Returns only the class name, so logging a message never prints its content, extra map or
   * algorithm response.
   */
  override fun toString(): String {
    return this.javaClass.name
  }
}
