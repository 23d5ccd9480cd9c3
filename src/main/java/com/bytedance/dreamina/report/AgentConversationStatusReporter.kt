/*
 * Reports agent conversation status under the tag agent_conversation_status, with a session id, a
 * numeric code, an entry point, a message and a type, all optional with null defaults.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AgentConversationStatusReporter(
  @SerializedName("chat_session_id")
  val chatSessionId: String? = null,
  @SerializedName("code")
  val code: Long? = null,
  @SerializedName("enter_from")
  val enterFrom: String? = null,
  @SerializedName("msg")
  val msg: String? = null,
  /**
   * link, debug, network
   */
  @SerializedName("type")
  val type: String? = null
) : Reportable(tag="agent_conversation_status")
