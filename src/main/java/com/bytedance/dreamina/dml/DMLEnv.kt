package com.bytedance.dreamina.dml

import com.bytedance.dreamina.utils.context.ContextExtHelper

/**
 * The platforms that records are made on.
 */
enum class ClientPlatform {
    Android,
    iOS,
    Web,
}

/**
 * The environment that records are read in: this app and its platform.
 */
class DMLEnv private constructor() {
    val appId: String
        get() = ContextExtHelper.get().buildInfo().getAppId()

    val clientPlatform: ClientPlatform = ClientPlatform.Android

    /** The keep-warm ids of agent plans, whose pending records show as thinking. */
    val agentPlanIds: MutableSet<String> = mutableSetOf()

    fun isAgentPlanId(id: String): Boolean = id in agentPlanIds

    companion object {
        @JvmField
        val instance = DMLEnv()

        @JvmStatic
        fun getInstance(): DMLEnv = instance
    }
}
