/*
 * Builds an Intent for the agent route, with the entry, page and report values as route params and
 * the template as an extra, then starts it from the given activity.
 */
package com.bytedance.dreamina.agentimpl

import android.app.Activity
import android.content.ActivityNotFoundException
import com.bytedance.dreamina.agentapi.AgentApi
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.router.SmartRouter

/** Opens the agent page by its route, with the template to start from as an extra. */
class AgentApiImpl : AgentApi {
    override fun openAgentPage(activity: Activity, params: AgentApi.AgentRouterParams) {
        val intent = SmartRouter.buildRoute(activity, ROUTE)
            .withParam("enter_from", params.enterFrom)
            .withParam("from_page", params.fromPage)
            .withParam("report_json", params.reportJson)
            .buildIntent()
            .putExtra("template_info", params.templateInfo)
        // When nothing handles the route, the failure is only logged and openAgentPage returns
        // normally, so the caller cannot tell the page never opened.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            BLog.error("AgentApiImpl", "no agent page: ${e.message}")
        }
    }

    companion object {
        const val ROUTE = "//agent"
    }
}
