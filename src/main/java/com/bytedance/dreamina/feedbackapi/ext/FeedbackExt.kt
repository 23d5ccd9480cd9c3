/*
 * Extensions that turn a feedback item's generation record into report values: the template, the
 * formatted creation time, a status label, failure text and elapsed seconds. Each one walks the
 * nullable dmlAigcData chain and falls back to an empty string, "loading" or null when a link is
 * missing.
 */
package com.bytedance.dreamina.feedbackapi.ext

import com.bytedance.dreamina.agreement.DATemplateModel
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLGenRecordStatus
import com.bytedance.dreamina.feedbackapi.FeedbackAigcData
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.repository.model.toRecordGenStatus
import com.bytedance.dreamina.utils.TimeUtils

fun FeedbackAigcData.findTemplateModel(): DATemplateModel? {
    return this.dmlAigcData?.wrapper?.refInfo?.refTemplateInfo
}

fun FeedbackAigcData.formatGenTime(): String {
    val timeModel = this.dmlAigcData?.statusModel?.timeModel ?: return ""
    val genTimeStamp = timeModel.createTime?.toLong() ?: return ""
    // createTime is in seconds, so it is multiplied by 1000 to get milliseconds before formatting.
    return TimeUtils.formatTime(genTimeStamp * 1000, "yyyy年MM月dd日HH时mm分ss秒")
}

/**
 * The when is used as an expression, so each new RecordGenStatus constant needs its own label
 * here.
 */
fun RecordGenStatus.String(): String {
    return when (this) {
        RecordGenStatus.FAILED -> "fail"
        RecordGenStatus.SUCCESS -> "success"
        RecordGenStatus.LOADING -> "loading"
        RecordGenStatus.THINKING -> "thinking"
        RecordGenStatus.CONTINUE_GEN -> "continue_gen"
    }
}

fun FeedbackAigcData.getRecordStatusName(): String =
    this.dmlAigcData?.statusModel?.recordStatus?.toRecordGenStatus()?.String() ?: "loading"

fun FeedbackAigcData.getFailureInfo(): String {
    if (this.dmlAigcData?.statusModel?.recordStatus != DMLGenRecordStatus.Failed) {
        return ""
    }
    // Gives "code/message", so 500 and "timeout" become "500/timeout"; a null part prints as
    // "null".
    return "${this.dmlAigcData?.statusModel?.errorCode}/${this.dmlAigcData?.statusModel?.errorMsg}"
}

/**
 * Seconds since createTime: null once the record has succeeded, finish minus create when it has
 * failed, and otherwise now minus create. For example, a record created at 100 with the clock at
 * 130 gives 30.
 */
fun DMLAigcData.getElapsedSeconds(): Long? {
    return when (this.statusModel.recordStatus) {
        DMLGenRecordStatus.Succeed -> null
        DMLGenRecordStatus.Failed -> {
            // Without a finish time the elapsed time is reported as 0
            val finishTime = this.statusModel.timeModel.finishTime?.toLong()
            if (finishTime != null) {
                finishTime - (this.statusModel.timeModel.createTime?.toLong() ?: 0L)
            } else {
                0L
            }
        }
        else -> {
            (System.currentTimeMillis() / 1000) -
                    (this.statusModel.timeModel.createTime?.toLong() ?: 0L)
        }
    }
}
