/*
 * Wraps a queue info snapshot with its derived queue UI state, and turns that state into a coarse
 * status enum and the queue tip text. create reuses the previous model when nothing changed.
 * Otherwise it asks a processor that compares the new and previous queue info, and prefers the
 * processor's accelerating state when accelerating. Remaining time is shown as minutes or hours,
 * rounded up.
 */
package com.bytedance.dreamina.dml

import byted.tsn.foundation.Math
import byted.tsn.foundation.TSNNumberConverter

class DMLGenRecordQueueUIModel(
    val queueInfo: DMLGenerateQueueInfo,
    val uiState: DMLGenerateQueueUIState?,
) {
    companion object {
        fun create(
            accelerating: Boolean,
            queueInfo: DMLGenerateQueueInfo,
            lastQueueUIModel: DMLGenRecordQueueUIModel?,
        ): DMLGenRecordQueueUIModel {
            // The previous instance is returned as is only when neither it nor the request is
            // accelerating and the queue info counts as the same, so any acceleration always
            // rebuilds the state.
            if (lastQueueUIModel != null && !accelerating && lastQueueUIModel.state != DMLGenRecordQueueUIState.Accelerating
                && DMLGenerateQueueInfoUtils.isSameQueueInfo(queueInfo, lastQueueUIModel.queueInfo)
            ) {
                return lastQueueUIModel
            }
            // The processor gets the previous queue info alongside the current one, or null when
            // there is no previous model.
            val processor = DMLGenerateQueueProcessor(queueInfo, lastQueueUIModel?.queueInfo)
            var uiState = processor.currentUIState()
            if (accelerating) {
                // A null accelerating state leaves the current state in place.
                uiState = processor.acceleratingUIState() ?: uiState
            }
            return DMLGenRecordQueueUIModel(queueInfo, uiState)
        }
    }

    /**
     * A null or unrecognised UI state maps to null; a generating state is split by whether it
     * carries a right other than None.
     */
    val state: DMLGenRecordQueueUIState?
        get() = when (uiState) {
            null -> null
            is DMLGenerateQueueUIQueueing -> DMLGenRecordQueueUIState.Queueing
            is DMLGenerateQueueUIAccelerating -> DMLGenRecordQueueUIState.Accelerating
            is DMLGenerateQueueUIGenerating -> {
                // 生成中未加速
                if (uiState.right == DMLGenerateQueueUIGeneratingRight.None) {
                    DMLGenRecordQueueUIState.GeneratingWithNormal
                } else {
                    DMLGenRecordQueueUIState.GeneratingWithQueueAcceleration
                }
            }
            is DMLGenerateQueueUIFinish -> DMLGenRecordQueueUIState.FINISH
            else -> null
        }

    /**
     * Generating and unrecognised states have no tip, and accelerating states never offer the
     * accelerate button.
     */
    val queueingTips: DMLGenRecordQueueingTips?
        get() = when (uiState) {
            // 生成中
            is DMLGenerateQueueUIGenerating -> {
                null
            }
            // 排队加速状态
            is DMLGenerateQueueUIAccelerating -> when (uiState.type) {
                DMLGenerateQueueUIAcceleratingType.Vip -> {
                    DMLGenRecordQueueingTips(title = DMLI18N.queueVipAccelerating(), showAccelerateButton = false, isAccelerating = true)
                }
                DMLGenerateQueueUIAcceleratingType.AccelerationPackage -> {
                    DMLGenRecordQueueingTips(title = DMLI18N.queueAccelerationPackage(formatRemainingTime(uiState.remainingTime)), showAccelerateButton = false, isAccelerating = true)
                }
            }
            // 排队中
            is DMLGenerateQueueUIQueueing -> {
                // Positions above 1000 switch to the over-limit texts, with 1000 in place of both
                // position and length, so a position of exactly 1000 still shows the real numbers.
                val isMaxPos = uiState.queuePosition > 1000
                val queuePosition = uiState.queuePosition
                val queueLength = uiState.queueLength
                val remainingTime = formatRemainingTime(uiState.remainingTime)
                when (uiState.queueingState) {
                    DMLGenerateQueueUIQueueingState.Queueing -> {
                        DMLGenRecordQueueingTips(
                            title = if (isMaxPos) {
                                DMLI18N.queueingOverLimit(1000, 1000, remainingTime)
                            } else {
                                DMLI18N.queueing(queuePosition, queueLength, remainingTime)
                            },
                            showAccelerateButton = true,
                            isAccelerating = false
                        )
                    }
                    DMLGenerateQueueUIQueueingState.Crowded -> {
                        DMLGenRecordQueueingTips(
                            title = if (isMaxPos) {
                                DMLI18N.queueCrowdedOverLimit(1000, 1000, remainingTime)
                            } else {
                                DMLI18N.queueCrowded(queuePosition, queueLength, remainingTime)
                            },
                            showAccelerateButton = true,
                            isAccelerating = false
                        )
                    }
                    // Of the queueing sub-states, only this one and ExtremelyLong hide the
                    // accelerate button.
                    DMLGenerateQueueUIQueueingState.ProcessingMultiTasks -> {
                        DMLGenRecordQueueingTips(title = DMLI18N.processingMultiTasks(), showAccelerateButton = false, isAccelerating = false)
                    }
                    DMLGenerateQueueUIQueueingState.PreparingToGenerate -> {
                        DMLGenRecordQueueingTips(title = DMLI18N.preparingToGenerate(remainingTime), showAccelerateButton = true, isAccelerating = false)
                    }
                    DMLGenerateQueueUIQueueingState.ExtremelyLong -> {
                        DMLGenRecordQueueingTips(title = DMLI18N.queueExtremelyLong(6), showAccelerateButton = false, isAccelerating = false)
                    }
                }
            }
            // 其他状态
            else -> null
        }

    /**
     * Every result starts with a space. Below 60 s, including zero or negative input, it is one
     * minute. Below an hour, minutes round up, so 61 s gives 2. From 3600 s, hours round up, so
     * 3600 gives 1 and 3601 gives 2.
     */
    fun formatRemainingTime(seconds: Long): String {
        if (seconds < 60) {
            return " ${DMLI18N.minutes(1, 1)}"
        }
        if (seconds < 3600) {
            val minutes = TSNNumberConverter.toInt(Math.ceil(TSNNumberConverter.toDouble(seconds) / 60))
            return " ${DMLI18N.minutes(minutes, minutes)}"
        }
        val hours = TSNNumberConverter.toInt(Math.ceil(TSNNumberConverter.toDouble(seconds) / 3600))
        return " ${DMLI18N.hours(hours, hours)}"
    }
}
