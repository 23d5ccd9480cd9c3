/*
 * Lists every intent the menu accepts as a sealed MviUiIntent hierarchy. Each Set* intent carries
 * one value whose type matches a MenuState field. The remaining intents repeat the MenuEvent cases
 * with identical payloads.
 */
package com.bytedance.dreamina.generateimpl.menu

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class MenuIntent : MviUiIntent {
    /**
     * Both sources arrive together in one intent, matching the enterFrom and fromPage pair in
     * MenuState.
     */
    data class SetFrom(
        val enterFrom: String?,
        val fromPage: String?,
    ) : MenuIntent()

    data class SetAigcData(
        val aigcData: AigcData?
    ) : MenuIntent()

    data class SetEffectItem(
        val effectItem: EffectItem?
    ) : MenuIntent()

    data class SetReportData(
        val reportData: GenerateReportData?
    ) : MenuIntent()

    data class SetRecordData(
        val recordData: IGenRecordData?
    ) : MenuIntent()

    data class SetClickEventIntercepted(
        val intercepted: Boolean
    ) : MenuIntent()

    /**
     * From here down, each intent shares its name and fields with a MenuEvent case.
     */
    data class ShowActionSheetMenu(val actionIds: List<Int>) : MenuIntent()
    data class ShowFloatingDialogMenu(
        val actionIds: List<Int>,
        val touchX: Float,
        val touchY: Float,
        val safetyY: Float,
    ) : MenuIntent()

    data class DeleteItem(
        val recordId: String?,
        val itemId: String?,
    ) : MenuIntent()

    object ShowParentRef : MenuIntent()

    object Publish : MenuIntent()
}
