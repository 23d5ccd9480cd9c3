/*
 * Details of a referenced record: a required history id plus optional agentic history, item, text,
 * image and generate references.
 */
package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DAImageInfo

data class DMLAigcDataRefRecordModel(
    val refHistoryId: String,
    val refAgenticHistoryId: String? = null,
    val refItemId: String? = null,
    val refText: String? = null,
    val refImageInfo: DAImageInfo? = null,
    val refGenerateId: String? = null,
)
