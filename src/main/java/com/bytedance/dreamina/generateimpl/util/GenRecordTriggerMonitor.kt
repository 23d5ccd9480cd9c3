package com.bytedance.dreamina.generateimpl.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * What the video tech report tells about how a record's result arrived: what triggered its
 * completion, its submit and poll timings, the app's foreground/background behaviour meanwhile and
 * its pre-flow cache use.
 */
object GenRecordTriggerMonitor {

    enum class TriggerSource(private val str: String) {
        Submit("submit"), Poll("poll"), Push("push");

        fun reportStr() = str
    }

    enum class PreFlowCacheStatus(private val str: String) {
        Hit("hit"), Miss("miss");

        fun reportStr() = str
    }

    data class AppBehaviorSummary(
        val backgroundSwitchCount: Int?,
        val foregroundDwellTime: Long?,
        val backgroundDwellTime: Long?,
    )

    // Nothing in the app records a result's trigger, timings, behaviour or pre-flow cache use,
    // so each of these reads none.
    fun getTriggerSource(resultId: String): TriggerSource? = null

    fun getSubmitTime(resultId: String): Long? = null

    fun getPollCostTime(resultId: String): Long? = null

    fun getAppBehaviorSummary(resultId: String): AppBehaviorSummary? = null

    fun getPreFlowCacheStatus(resultId: String): PreFlowCacheStatus? = null

    fun getPreFlowCostTime(resultId: String): Long? = null

    /** Whether the app is started (a screen of it shows) now. */
    fun isAppInForeground(): Boolean? =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
