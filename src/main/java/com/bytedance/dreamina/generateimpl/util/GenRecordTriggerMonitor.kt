package com.bytedance.dreamina.generateimpl.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.ConcurrentHashMap

/**
 * What the video tech report tells about how a record's result arrived: what triggered its
 * completion, its submit and poll timings, the app's foreground/background behaviour meanwhile and
 * its pre-flow cache use, kept per result id.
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

    private class Record(
        val triggerSource: TriggerSource? = null,
        val submitTime: Long? = null,
        val pollCostTime: Long? = null,
        val behavior: AppBehaviorSummary? = null,
        val preFlowCacheStatus: PreFlowCacheStatus? = null,
        val preFlowCostTime: Long? = null,
    )

    private val records = ConcurrentHashMap<String, Record>()

    fun getTriggerSource(resultId: String): TriggerSource? = records[resultId]?.triggerSource

    fun getSubmitTime(resultId: String): Long? = records[resultId]?.submitTime

    fun getPollCostTime(resultId: String): Long? = records[resultId]?.pollCostTime

    fun getAppBehaviorSummary(resultId: String): AppBehaviorSummary? = records[resultId]?.behavior

    fun getPreFlowCacheStatus(resultId: String): PreFlowCacheStatus? = records[resultId]?.preFlowCacheStatus

    fun getPreFlowCostTime(resultId: String): Long? = records[resultId]?.preFlowCostTime

    /** Whether the app is started (a screen of it shows) now. */
    fun isAppInForeground(): Boolean? =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
