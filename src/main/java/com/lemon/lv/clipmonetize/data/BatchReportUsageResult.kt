/*
 * Decodes a batch response's "item_list" into ReportUsageResult entries, giving an empty list when
 * the key is absent.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BatchReportUsageResult(
    @SerialName("item_list")
    val list: List<ReportUsageResult> = emptyList()
)
