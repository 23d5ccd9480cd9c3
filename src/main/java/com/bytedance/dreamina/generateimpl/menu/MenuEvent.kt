/*
 * Defines the menu's one-shot UI events as a sealed MviUiEvent hierarchy, so handlers can match
 * them exhaustively with when.
 */
package com.bytedance.dreamina.generateimpl.menu

import com.bytedance.dreamina.utils.mvi.MviUiEvent

sealed class MenuEvent : MviUiEvent {
    data class ShowActionSheetMenu(val actionIds: List<Int>) : MenuEvent()
    data class ShowFloatingDialogMenu(
        val actionIds: List<Int>,
        val touchX: Float,
        val touchY: Float,
        val safetyY: Float,
    ) : MenuEvent()

    /**
     * Both ids are nullable, so handlers must cope with either one being missing.
     */
    data class DeleteItem(
        val recordId: String?,
        val itemId: String?,
    ) : MenuEvent()

    object ShowParentRef : MenuEvent()

    object Publish : MenuEvent()
}
