/*
 * Serializable result whose status defaults to 0 when absent; benefitLogId, amount and type must
 * be present.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReportUsageResult(
    val status: Int = 0,
    @SerialName("benefit_log_id")
    val benefitLogId: String,
    val amount: Long,
    val type: String
)
