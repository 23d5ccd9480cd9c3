/*
 * Maps a loading record's creation, queue and generation times and the current time to a phase:
 * queuing, generating with a percentage, held at 99, or generation timeout. The two factories
 * differ only in the fallback generation estimate and whether the timeout state shows an
 * indicator.
 */
package com.bytedance.dreamina.dml

import byted.tsn.foundation.Date
import byted.tsn.foundation.TSNNumberConverter

class DMLGenRecordProgressCalculator(
    private val aigcData: DMLAigcData,
    private val genTimeoutEnabled: Boolean,
    private val estimatedGenSec: Int,
) : IGenRecordProgressCalculator {

    companion object {
        /**
         * Standard: 30 s fallback estimate, and no indicator on generation timeout.
         */
        fun createStandard(dmlAigcData: DMLAigcData): DMLGenRecordProgressCalculator {
            return DMLGenRecordProgressCalculator(dmlAigcData, genTimeoutEnabled = false, estimatedGenSec = 30)
        }

        /**
         * Extended: 180 s fallback estimate, and the indicator is shown on generation timeout.
         */
        fun createExtended(dmlAigcData: DMLAigcData): DMLGenRecordProgressCalculator {
            return DMLGenRecordProgressCalculator(dmlAigcData, genTimeoutEnabled = true, estimatedGenSec = 180)
        }
    }

    /**
     * Returns an empty model (no indicator, no status, zero values) unless the record is loading
     * and now is non-null; lastProgress stops the generating percentage from moving backwards.
     */
    override fun calculateProgress(progress: Int, now: Double?, lastProgress: Int?): DMLGenRecordProgressUIModel {
        // 1. 非Loading状态，不展示进度相关UI
        if (aigcData.statusModel.recordStatus != DMLGenRecordStatus.Loading) {
            return DMLGenRecordProgressUIModel()
        }
        // 2. now 为空时，不展示进度相关UI
        if (now == null) {
            return DMLGenRecordProgressUIModel()
        }
        // 3. 计算出生成记录任务的UI进度状态
        val taskStartTime = TSNNumberConverter.toDouble(aigcData.statusModel.timeModel.createTime).let { if (it < 0) 0.0 else it }
        val queueTime = TSNNumberConverter.toDouble(aigcData.statusModel.timeModel.queueTime).let { if (it < 0) 0.0 else it }
        val genTime = TSNNumberConverter.toDouble(aigcData.statusModel.timeModel.genTime).let { if (it < 0) TSNNumberConverter.toDouble(estimatedGenSec) else it }
        val nowSec = TSNNumberConverter.toDouble(Date.currentTimeMillis() / 1000)
        // 加上偏移后不早于任务开始时间时才使用偏移
        val adjustedNowSec = if (TSNNumberConverter.toDouble(progress) + nowSec >= taskStartTime) nowSec + TSNNumberConverter.toDouble(progress) else nowSec
        // Example: created at 1000, queueTime 10, genTime 30 and adjusted now 1025 give timeCost
        // 25, which lands in the generating branch.
        val timeCost = adjustedNowSec - taskStartTime
        return when {
            timeCost < queueTime -> {
                val queueRemainingTime = queueTime - timeCost
                // 剩余排队时间超过 6h，排队超时
                if (queueRemainingTime > 21600) {
                    DMLGenRecordProgressUIModel(showProgressIndicator = true, status = DMLGenRecordProgressStatus.QueueTimeout)
                }
                // 排队时间大于等于 4s，展示排队进度及剩余时间
                else if (queueTime >= 4) {
                    DMLGenRecordProgressUIModel(showProgressIndicator = true, status = DMLGenRecordProgressStatus.Queuing, queueRemainingTimeInSec = TSNNumberConverter.toInt(queueRemainingTime))
                }
                // 排队时间小于 4s，不展示进度指示
                else {
                    DMLGenRecordProgressUIModel(showProgressIndicator = false, status = DMLGenRecordProgressStatus.Queuing, queueRemainingTimeInSec = TSNNumberConverter.toInt(queueRemainingTime))
                }
            }
            timeCost <= queueTime + genTime -> {
                // Continuing the example: (25 - 10) / 30 * 100 gives 50.
                val calculatedProgressFloat = TSNNumberConverter.toInt(TSNNumberConverter.toDouble(timeCost - queueTime) / TSNNumberConverter.toDouble(genTime) * 100)
                // With no earlier progress the floor is 1, so a calculated 0 at the start of
                // generation shows 1; an earlier value above 99 is capped to 99.
                val lastUIProgress = lastProgress ?: 1
                val genProgress = if (calculatedProgressFloat < lastUIProgress) {
                    lastUIProgress.coerceAtMost(99)
                } else if (calculatedProgressFloat > 99) {
                    99
                } else {
                    calculatedProgressFloat
                }
                // 未超过预估时间时，按已用时间计算进度，且不低于上次进度
                DMLGenRecordProgressUIModel(showProgressIndicator = false, status = DMLGenRecordProgressStatus.Generating, genProgress = genProgress)
            }
            // Example: with queueTime 10 and genTime 30, timeCost 60 overruns by 20 and shows 99,
            // while timeCost 80 overruns by 40 and times out.
            timeCost - queueTime - genTime <= 30.0 -> {
                // 超出预估时间 30s 内，进度保持 99
                DMLGenRecordProgressUIModel(showProgressIndicator = false, status = DMLGenRecordProgressStatus.Generating, genProgress = 99)
            }
            else -> {
                // 超出预估时间 30s 后，生成超时
                DMLGenRecordProgressUIModel(showProgressIndicator = genTimeoutEnabled, status = DMLGenRecordProgressStatus.GenTimeout, genProgress = 99)
            }
        }
    }
}
