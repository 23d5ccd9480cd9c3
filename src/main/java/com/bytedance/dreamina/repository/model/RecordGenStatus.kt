/*
 * Maps DMLGenRecordStatus onto RecordGenStatus and tells whether a record is still in progress.
 */
package com.bytedance.dreamina.repository.model

import com.bytedance.dreamina.dml.DMLGenRecordStatus

/**
 * SUCCESS, FAILED and CONTINUE_GEN count as not generating.
 */
fun RecordGenStatus.isGenerating(): Boolean =
    this == RecordGenStatus.LOADING || this == RecordGenStatus.THINKING

fun DMLGenRecordStatus.toRecordGenStatus(): RecordGenStatus {
    // The when has no else, so adding a DMLGenRecordStatus value fails compilation until it is
    // mapped here.
    return when (this) {
        DMLGenRecordStatus.Loading -> RecordGenStatus.LOADING
        // Submit also becomes LOADING, so a just-submitted record counts as generating.
        DMLGenRecordStatus.Submit -> RecordGenStatus.LOADING
        DMLGenRecordStatus.Succeed -> RecordGenStatus.SUCCESS
        DMLGenRecordStatus.Failed -> RecordGenStatus.FAILED
        DMLGenRecordStatus.Thinking -> RecordGenStatus.THINKING
        DMLGenRecordStatus.ContinueGen -> RecordGenStatus.CONTINUE_GEN
    }
}
