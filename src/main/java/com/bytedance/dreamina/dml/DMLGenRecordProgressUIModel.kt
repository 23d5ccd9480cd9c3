/*
 * Progress display state; the defaults mean no indicator, no status and zero values.
 */
package com.bytedance.dreamina.dml

data class DMLGenRecordProgressUIModel(
    val showProgressIndicator: Boolean = false,

    val status: DMLGenRecordProgressStatus? = null,

    val queueRemainingTimeInSec: Int = 0,

    val genProgress: Int = 0,
)
