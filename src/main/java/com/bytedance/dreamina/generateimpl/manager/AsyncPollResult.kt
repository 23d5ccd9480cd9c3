/*
 * Carries one poll's outcome: poll data that needs merging and records needing single-state
 * updates, both empty by default.
 */
package com.bytedance.dreamina.generateimpl.manager

import com.bytedance.dreamina.generateapi.model.PollAigcData
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData

data class AsyncPollResult(
    val needMergeDataList: List<PollAigcData> = emptyList(),
    val updateSingleStateList: List<IGenRecordData> = emptyList()
)
