package com.bytedance.dreamina.generateimpl.record.nextgenerate

import com.bytedance.dreamina.generateimpl.record.model.GenRecordOperationButtonData
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import java.util.concurrent.ConcurrentHashMap

/** Whether a record offers its "continue" step, as the button the card shows for it (null: none). */
interface INextStepEnable {
    suspend fun getNextStepButton(record: IGenRecordData): GenRecordOperationButtonData?
}

private val nextStepEnableCache = ConcurrentHashMap<String, Boolean>()

/** The last answer of the next step's feature for each record id. */
fun nextStepEnableCache(): MutableMap<String, Boolean> = nextStepEnableCache
