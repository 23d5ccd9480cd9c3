package com.bytedance.dreamina.dml

/**
 * Turns a record's queue info into what its queue shows. lastQueueInfo is the info shown before,
 * so that a place in the queue never shows going back.
 */
class DMLGenerateQueueProcessor(
    private val queueInfo: DMLGenerateQueueInfo,
    private val lastQueueInfo: DMLGenerateQueueInfo?,
) {
    fun currentUIState(): DMLGenerateQueueUIState? = when (queueInfo.queueStatus) {
        DMLGenerateQueueInfo.STATUS_FINISHED -> DMLGenerateQueueUIFinish
        DMLGenerateQueueInfo.STATUS_GENERATING -> DMLGenerateQueueUIGenerating(
            if (isAccelerated()) DMLGenerateQueueUIGeneratingRight.QueueAcceleration else DMLGenerateQueueUIGeneratingRight.None
        )
        DMLGenerateQueueInfo.STATUS_QUEUEING -> queueingUIState()
        // Queued behind the user's own running tasks: no place in the server's queue yet.
        else -> DMLGenerateQueueUIQueueing(0, 0, queueInfo.remainingTime, DMLGenerateQueueUIQueueingState.ProcessingMultiTasks)
    }

    /** Null unless the record is still queueing with an accelerated place. */
    fun acceleratingUIState(): DMLGenerateQueueUIState? {
        if (queueInfo.queueStatus != DMLGenerateQueueInfo.STATUS_QUEUEING || !isAccelerated()) {
            return null
        }
        val type = if (queueInfo.vipDeadline != null) {
            DMLGenerateQueueUIAcceleratingType.Vip
        } else {
            DMLGenerateQueueUIAcceleratingType.AccelerationPackage
        }
        return DMLGenerateQueueUIAccelerating(type, queueInfo.remainingTime)
    }

    private fun isAccelerated(): Boolean =
        queueInfo.priority != null && queueInfo.priority != DMLGenerateQueueInfo.NORMAL_PRIORITY

    private fun queueingUIState(): DMLGenerateQueueUIQueueing {
        var position = queueInfo.queuePosition ?: 0
        val lastPosition = lastQueueInfo?.queuePosition
        if (lastQueueInfo?.queueStatus == DMLGenerateQueueInfo.STATUS_QUEUEING && lastPosition != null && lastPosition in 1 until position) {
            position = lastPosition
        }
        val length = maxOf(queueInfo.queueLength ?: 0, position)
        val remaining = queueInfo.remainingTime
        val threshold = queueInfo.waitingTimeThreshold
        val state = when {
            remaining > EXTREMELY_LONG_SECONDS -> DMLGenerateQueueUIQueueingState.ExtremelyLong
            position <= 0 -> DMLGenerateQueueUIQueueingState.PreparingToGenerate
            threshold != null && remaining > threshold -> DMLGenerateQueueUIQueueingState.Crowded
            else -> DMLGenerateQueueUIQueueingState.Queueing
        }
        return DMLGenerateQueueUIQueueing(position, length, remaining, state)
    }

    companion object {
        /** Six hours: longer waits show no time, only that the wait is extremely long. */
        const val EXTREMELY_LONG_SECONDS = 21600L
    }
}
