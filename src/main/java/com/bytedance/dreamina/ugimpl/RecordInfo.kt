package com.bytedance.dreamina.ugimpl

/** The task behind a record, for the metadata of its files. */
data class RecordInfo(
    val taskId: String?,
    val submitId: String?,
)
