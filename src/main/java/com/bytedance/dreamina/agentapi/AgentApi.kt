package com.bytedance.dreamina.agentapi

import android.app.Activity
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import java.io.Serializable

/** The creation agent's page, opened to make an item again with the agent. Got through the Broker. */
interface AgentApi {
    data class AgentRouterParams(
        val enterFrom: String,
        val fromPage: String,
        val templateInfo: MakeSameTemplateInfo?,
        val reportJson: String?,
    ) : Serializable

    fun openAgentPage(activity: Activity, params: AgentRouterParams)
}
