/*
 * Reports how an AI assistant reply ended under the tag agent_message_respond_status. Both
 * action_type and status are required. The cost time, error text, SSE message type and tool name
 * are optional and default to null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * AI小助理-AI 回复结果埋点
 *
 * AI小助理-AI 回复结果
 */
data class AgentMessageRespondStatusReporter protected constructor (
  /**
   * 当前的行为类型
   *     见 com.bytedance.dreamina.report.AgentMessageRespondStatusReporter.ActionType
   */
  @SerializedName("action_type")
  val actionType: String,
  /**
   * 回复所用的总时长 单位秒
   */
  @SerializedName("cost_time")
  val costTime: Long? = null,
  /**
   * 失败时的返回信息
   */
  @SerializedName("error_msg")
  val errorMsg: String? = null,
  /**
   * 如果是sse消息，则有消息类型
   */
  @SerializedName("message_type")
  val messageType: String? = null,
  /**
   * ai回复消息的状态
   *     见 com.bytedance.dreamina.report.AgentMessageRespondStatusReporter.Status
   */
  @SerializedName("status")
  val status: String,
  /**
   * 回复所使用的工具（文生图 、图生图等）
   */
  @SerializedName("tool_name")
  val toolName: String? = null
) : Reportable(tag="agent_message_respond_status") {
  /**
   * ActionType and Status are uninstantiable holders with empty companions, matching the docs on
   * the action_type and status fields.
   */
  class ActionType private constructor() {
    companion object
  }
  class Status private constructor() {
    companion object
  }
}
