package com.bytedance.dreamina.generateimpl.record.model

/** Client-side data a record carries beside its server data. */
data class RecordExtraData(
    val draftMode: String? = null,
    val logId: String? = null,
)
