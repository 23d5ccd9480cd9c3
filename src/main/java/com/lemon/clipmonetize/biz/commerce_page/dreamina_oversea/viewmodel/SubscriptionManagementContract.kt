/*
 * Defines the subscription management page's contract: its state, the intents the screen sends and
 * the one-off events it receives. nextCursor and hasMoreRecords drive the paging of trade records.
 * isPurchasingData is a single busy flag shared by load-more, unsubscribing and restoring.
 * errorMessage is only set when the first records page fails to load.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.SubscriptionRecord
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.UserSubscriptionInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogActionType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogInfo

/**
 * The subscription management page: the current subscription, the trade records page by page,
 * what is loading, a load error and the dialog on screen.
 */
data class SubscriptionManagementPageState(
    val subscriptionInfo: UserSubscriptionInfo? = null,
    val subscriptionRecords: List<SubscriptionRecord> = emptyList(),
    val nextCursor: Long? = null,
    val hasMoreRecords: Boolean = false,
    val isLoadingInitialData: Boolean = false,
    val isPurchasingData: Boolean = false,
    val errorMessage: String? = null,
    val dialogInfo: DialogInfo? = null,
)

/**
 * SubscriptionManagementViewModel.handleIntent routes each intent. All of them except DialogAction
 * carry no data.
 */
sealed class SubscriptionManagementPageIntent {
    /**
     * Only sends a page-show report; it loads nothing.
     */
    object OnPageShow : SubscriptionManagementPageIntent()
    object LoadInitialData : SubscriptionManagementPageIntent()
    /**
     * Ignored while no further page exists or while another request is busy.
     */
    object LoadMoreData : SubscriptionManagementPageIntent()
    object ClickBack : SubscriptionManagementPageIntent()
    object RestorePurchase : SubscriptionManagementPageIntent()
    object UnsubscribeClick : SubscriptionManagementPageIntent()
    /**
     * Carries the dialog and the button pressed. Only the confirm button on the unsubscribe dialog
     * starts anything.
     */
    data class DialogAction(val dialogType: DialogInfo, val action: DialogActionType) : SubscriptionManagementPageIntent()
}

/**
 * One-off events for the screen to act on once, such as toasts, errors and navigation.
 */
sealed class SubscriptionManagementPageEvent {
    data class ShowToast(val message: String) : SubscriptionManagementPageEvent()
    data class ShowError(val message: String) : SubscriptionManagementPageEvent()
    object NavigateBack : SubscriptionManagementPageEvent()
    /**
     * appId is the subscription's productId, which is an empty string when the server sent none.
     */
    data class NavigateToAppStore(val appId: String?) : SubscriptionManagementPageEvent()
    object NavigateToSubscribePage : SubscriptionManagementPageEvent()
}
