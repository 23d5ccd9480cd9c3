/*
 * Turns a raw progress value into a record's progress UI model.
 */
package com.bytedance.dreamina.dml

interface IGenRecordProgressCalculator {
    fun calculateProgress(progress: Int, now: Double?, lastProgress: Int?): DMLGenRecordProgressUIModel
}
