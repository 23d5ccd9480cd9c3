/*
 * Logs one action on the assistant's history page. The single required action string is documented
 * against the nested Action holder.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * AI小助理-历史记录页面埋点
 *
 * AI小助理-历史记录页面
 */
data class AgentHistoryPageReporter protected constructor (
  /**
   * 动作
   *     见 com.bytedance.dreamina.report.AgentHistoryPageReporter.Action
   */
  @SerializedName("action")
  val action: String
) : Reportable(tag="agent_history_page") {
  class Action private constructor() {
    companion object
  }
}
