package com.bytedance.dreamina.dml

/**
 * What the queue of a record shows.
 */
sealed class DMLGenerateQueueUIState

data class DMLGenerateQueueUIQueueing(
    val queuePosition: Int,
    val queueLength: Int,
    val remainingTime: Long,
    val queueingState: DMLGenerateQueueUIQueueingState,
) : DMLGenerateQueueUIState()

data class DMLGenerateQueueUIAccelerating(
    val type: DMLGenerateQueueUIAcceleratingType,
    val remainingTime: Long,
) : DMLGenerateQueueUIState()

data class DMLGenerateQueueUIGenerating(
    val right: DMLGenerateQueueUIGeneratingRight,
) : DMLGenerateQueueUIState()

object DMLGenerateQueueUIFinish : DMLGenerateQueueUIState()

enum class DMLGenerateQueueUIQueueingState {
    Queueing,
    Crowded,
    ProcessingMultiTasks,
    PreparingToGenerate,
    ExtremelyLong,
}

enum class DMLGenerateQueueUIAcceleratingType {
    Vip,
    AccelerationPackage,
}

/** What moved a generating record up the queue, if anything. */
enum class DMLGenerateQueueUIGeneratingRight {
    None,
    QueueAcceleration,
}

/**
 * The queue states that a record's view tells apart.
 */
enum class DMLGenRecordQueueUIState {
    Queueing,
    Accelerating,
    GeneratingWithNormal,
    GeneratingWithQueueAcceleration,
    FINISH,
}
