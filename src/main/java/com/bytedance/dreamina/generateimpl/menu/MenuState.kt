/*
 * Holds the menu's immutable MVI state; every field has a default, so MenuState() with no
 * arguments is a valid empty state.
 */
package com.bytedance.dreamina.generateimpl.menu

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.utils.mvi.MviUiState

data class MenuState(
    val enterFrom: String? = null,
    val fromPage: String? = null,
    val aigcData: AigcData? = null,
    val effectItem: EffectItem? = null,
    val reportData: GenerateReportData? = null,
    val recordData: IGenRecordData? = null,
    val interceptedClickEvent: Boolean = false,
) : MviUiState
