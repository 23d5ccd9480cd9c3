/*
 * Snapshot of one generation request: UI state, the regenerate flag, a mock record and an optional
 * genData record, plus the response, sub-flow result, elapsed time and stream data.
 */
package com.bytedance.dreamina.generateimpl.manager

import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.viewmodel.UiState
import com.bytedance.dreamina.network.request.DreaminaResponse
import com.bytedance.dreamina.streamprotocol.AigcData

/**
 * Only isRegenerate and mockGenData have no defaults, so every caller must supply them.
 */
data class GenAigcState(
    val state: UiState = UiState.IDLE,
    val isRegenerate: Boolean,
    val mockGenData: IGenRecordData,
    val genData: IGenRecordData? = null,
    val response: DreaminaResponse<*>? = null,
    val subFlowResult: SubFlowResult? = null,
    val costTime: Long = 0L,
    val aigcData: AigcData? = null,
    val isAdded: Boolean = true,
)
