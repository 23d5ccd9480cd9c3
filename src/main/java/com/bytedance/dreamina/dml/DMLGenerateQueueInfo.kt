package com.bytedance.dreamina.dml

import com.bytedance.dreamina.streamprotocol.AigcData

/**
 * The queue state of a record: the server's queue info with the forecast queue time.
 * vipDeadline is the time (seconds) until which a member's queue acceleration runs, if any.
 */
data class DMLGenerateQueueInfo(
    val queueStatus: Int?,
    val queuePosition: Int?,
    val queueLength: Int?,
    val priority: Int?,
    val remainingTime: Long,
    val waitingTimeThreshold: Int?,
    val vipDeadline: Long?,
) {
    companion object {
        /** The priority of a queue place that no acceleration moved. */
        const val NORMAL_PRIORITY = 5
        const val STATUS_QUEUEING = 1
        const val STATUS_GENERATING = 2
        const val STATUS_FINISHED = 3
    }
}

object DMLGenerateQueueInfoUtils {
    /** Null when the record carries no queue info. */
    fun buildQueueInfo(aigcData: AigcData, vipDeadline: Long?): DMLGenerateQueueInfo? {
        val queueInfo = aigcData.queueInfo ?: return null
        return DMLGenerateQueueInfo(
            queueStatus = queueInfo.queueStatus,
            queuePosition = queueInfo.queueIdx,
            queueLength = queueInfo.queueLength,
            priority = queueInfo.priority,
            remainingTime = aigcData.forecastQueueCost ?: 0L,
            waitingTimeThreshold = queueInfo.priorityQueueDisplayThreshold?.waitingTimeThreshold,
            vipDeadline = vipDeadline,
        )
    }

    fun isSameQueueInfo(a: DMLGenerateQueueInfo?, b: DMLGenerateQueueInfo?): Boolean = a == b
}
