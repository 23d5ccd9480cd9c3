/*
 * Describes the state of an agent chat service call under the tag agent_chat_service_status. Every
 * field is nullable and defaults to null, so a caller sets only what applies to a given status.
 * The code and parent_id fields are Long values, and the rest are strings.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AgentChatServiceStatusReporter(
  @SerializedName("action")
  val action: String? = null,
  @SerializedName("chat_session_id")
  val chatSessionId: String? = null,
  @SerializedName("code")
  val code: Long? = null,
  @SerializedName("enter_from")
  val enterFrom: String? = null,
  /**
   * sse message id, index, current size, total size
   */
  @SerializedName("id")
  val id: String? = null,
  @SerializedName("is_new_subconversation")
  val isNewSubconversation: String? = null,
  @SerializedName("log_id")
  val logId: String? = null,
  /**
   * sse message id
   */
  @SerializedName("message_id")
  val messageId: String? = null,
  @SerializedName("msg")
  val msg: String? = null,
  @SerializedName("parent_id")
  val parentId: Long? = null,
  @SerializedName("status")
  val status: String? = null
) : Reportable(tag="agent_chat_service_status")
