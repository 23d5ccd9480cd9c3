package com.bytedance.dreamina.generateimpl.menu

import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel

/**
 * Holds the record and item that a result menu acts on, and turns the menu intents into the
 * events that MenuDelegate shows or handles.
 */
class MenuViewModel : BaseMviViewModel<MenuState, MenuIntent, MenuEvent>() {

    override fun createInitialState() = MenuState()

    override fun handleIntent(uiIntent: MenuIntent) {
        when (uiIntent) {
            is MenuIntent.SetFrom -> setState { copy(enterFrom = uiIntent.enterFrom, fromPage = uiIntent.fromPage) }
            is MenuIntent.SetAigcData -> setState { copy(aigcData = uiIntent.aigcData) }
            is MenuIntent.SetEffectItem -> setState { copy(effectItem = uiIntent.effectItem) }
            is MenuIntent.SetReportData -> setState { copy(reportData = uiIntent.reportData) }
            is MenuIntent.SetRecordData -> setState { copy(recordData = uiIntent.recordData) }
            is MenuIntent.SetClickEventIntercepted -> setState { copy(interceptedClickEvent = uiIntent.intercepted) }
            is MenuIntent.ShowActionSheetMenu -> sendEvent(MenuEvent.ShowActionSheetMenu(uiIntent.actionIds))
            is MenuIntent.ShowFloatingDialogMenu -> sendEvent(
                MenuEvent.ShowFloatingDialogMenu(uiIntent.actionIds, uiIntent.touchX, uiIntent.touchY, uiIntent.safetyY)
            )
            is MenuIntent.DeleteItem -> sendEvent(MenuEvent.DeleteItem(uiIntent.recordId, uiIntent.itemId))
            MenuIntent.ShowParentRef -> sendEvent(MenuEvent.ShowParentRef)
            MenuIntent.Publish -> sendEvent(MenuEvent.Publish)
        }
    }

    /**
     * Whether the item is in its record's favourites. The cached record is read first, so a
     * favourite set since the menu opened counts.
     */
    fun isCollected(itemId: String?): Boolean {
        itemId ?: return false
        val aigcData = currentState().aigcData ?: return false
        val record = aigcData.historyRecordId?.let { AigcDataProxy.findProxy(it)?.value } ?: aigcData
        return record.assetOption?.favoriteItemIdList?.contains(itemId) == true
    }
}
