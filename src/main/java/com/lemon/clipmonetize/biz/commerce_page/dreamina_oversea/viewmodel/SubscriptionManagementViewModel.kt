/*
 * Drives the subscription management page. The first load asks for the subscription and the first
 * records page concurrently, and only a failed records page counts as a load error. Further pages
 * append records while a cursor and hasMore allow it. Unsubscribing either opens a confirmation
 * dialog or sends the user to the store. A confirmed cancel calls the server, then refreshes the
 * user and marks the plan as no longer cancellable. Restore reloads the user and the subscription.
 * The store-model types are mapped into page models by the two companion helpers.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_bottom_dialog_agreement_cannel
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.load_failed_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.no_subscription_tip
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.unsubscribe
import com.lemon.clipmonetize.biz.commerce_page.base.ui.mvi.BaseMviViewModel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.PaymentRecordItem
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.SubscriptionInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.SubscriptionRecord
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.UserSubscriptionInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.repo.CommercePageNetApiRepo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.repo.ICommercePageNetApi
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CommonDialogConfig
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogActionType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.toReportParams
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

/**
 * The subscription management page: loads the current subscription and the trade records, pages
 * through the records, cancels a cancellable subscription after confirmation (the server must
 * answer "success"), and sends the store's own subscriptions to the store's page.
 */
class SubscriptionManagementViewModel(
    private val params: Map<String, Any?>,
    private val netApi: ICommercePageNetApi = CommercePageNetApiRepo(),
) : BaseMviViewModel<SubscriptionManagementPageState, SubscriptionManagementPageIntent, SubscriptionManagementPageEvent>() {

    /**
     * The page starts empty and not loading. The screen has to send LoadInitialData.
     */
    override fun createInitialState() = SubscriptionManagementPageState()

    override fun handleIntent(intent: SubscriptionManagementPageIntent) {
        when (intent) {
            // Reports the page show with the page params converted to report params.
            SubscriptionManagementPageIntent.OnPageShow ->
                PlatformDelegate.getInstance().reportEvent("subscription_management_show", params.toReportParams())
            SubscriptionManagementPageIntent.LoadInitialData -> loadInitialData()
            SubscriptionManagementPageIntent.LoadMoreData -> loadMore()
            SubscriptionManagementPageIntent.ClickBack -> sendEvent(SubscriptionManagementPageEvent.NavigateBack)
            SubscriptionManagementPageIntent.RestorePurchase -> restorePurchase()
            SubscriptionManagementPageIntent.UnsubscribeClick -> onUnsubscribeClick()
            is SubscriptionManagementPageIntent.DialogAction -> onDialogAction(intent)
        }
    }

    /**
     * Writes either an error message or the subscription and the first records page in one state
     * change.
     */
    private fun loadInitialData() {
        // Clears an earlier error so a retry shows loading.
        setState { it.copy(isLoadingInitialData = true, errorMessage = null) }
        viewModelScope.launch {
            // The subscription is requested concurrently with the first records page (null
            // cursor), and awaited afterwards.
            val info = async { netApi.getSubscriptionInfoOversea() }
            val records = netApi.getPaymentHistoryOversea(null)
            val subscription = info.await()
            // Only a failed records request is an error. A null subscription just leaves
            // subscriptionInfo null.
            if (records == null) {
                val message = getString(Res.string.load_failed_title)
                setState { it.copy(isLoadingInitialData = false, errorMessage = message) }
                return@launch
            }
            setState {
                it.copy(
                    isLoadingInitialData = false,
                    subscriptionInfo = subscription?.toUserSubscriptionInfo(),
                    subscriptionRecords = records.recordList.map { r -> r.toSubscriptionRecord() },
                    nextCursor = records.nextCursor,
                    hasMoreRecords = records.hasMore,
                )
            }
        }
    }

    /**
     * Appends the next records page at nextCursor. A failure keeps the list and cursor as they
     * are, so the next LoadMoreData asks for the same page again.
     */
    private fun loadMore() {
        // isPurchasingData is shared, so paging is also skipped while a cancel or restore runs.
        if (!state.hasMoreRecords || state.isPurchasingData) return
        setState { it.copy(isPurchasingData = true) }
        viewModelScope.launch {
            // The cursor is read when the coroutine runs, which is after the busy flag was set.
            val records = netApi.getPaymentHistoryOversea(state.nextCursor)
            setState {
                // Example: 20 records with hasMore true and a page of 10 arriving gives 30
                // records, with the cursor and hasMore taken from that page.
                if (records == null) it.copy(isPurchasingData = false)
                else it.copy(
                    isPurchasingData = false,
                    subscriptionRecords = it.subscriptionRecords + records.recordList.map { r -> r.toSubscriptionRecord() },
                    nextCursor = records.nextCursor,
                    hasMoreRecords = records.hasMore,
                )
            }
        }
    }

    /**
     * A subscription the server can cancel asks for confirmation, unless the host manages
     * subscriptions in the store; then, and for any other, the store's page opens.
     */
    private fun onUnsubscribeClick() {
        // With no subscription loaded, the click does nothing.
        val info = state.subscriptionInfo ?: return
        // canUnSubscribe is nullable, and only true counts. Null or false, or a host config with
        // showManageSubscription, sends the user to the store.
        if (info.canUnSubscribe == true && !PlatformDelegate.getInstance().getConfig().showManageSubscription) {
            // The dialog is tagged UNSUBSCRIBE_DIALOG so onDialogAction can tell its confirm
            // apart.
            setState { it.copy(dialogInfo = DialogInfo(UNSUBSCRIBE_DIALOG, unsubscribeDialog())) }
        } else {
            sendEvent(SubscriptionManagementPageEvent.NavigateToAppStore(info.productId))
        }
    }

    /**
     * The texts are composable lambdas, resolved only when the dialog is drawn.
     */
    private fun unsubscribeDialog() = CommonDialogConfig(
        title = { stringResource(Res.string.unsubscribe) },
        confirmButton = { stringResource(Res.string.unsubscribe) },
        cancelButton = { stringResource(Res.string.credits_bottom_dialog_agreement_cannel) },
    )

    /**
     * Any action closes the dialog first. Only a confirm on the unsubscribe dialog goes on to the
     * server.
     */
    private fun onDialogAction(intent: SubscriptionManagementPageIntent.DialogAction) {
        setState { it.copy(dialogInfo = null) }
        if (intent.dialogType.dialogType != UNSUBSCRIBE_DIALOG || intent.action != DialogActionType.CONFIRM) return
        // Without a loaded subscription id there is nothing to cancel, and the dialog just closes.
        val subscriptionId = state.subscriptionInfo?.subscriptionId ?: return
        // The busy flag also blocks paging until the server answers.
        setState { it.copy(isPurchasingData = true) }
        viewModelScope.launch {
            // Whether the server cancelled the subscription.
            val cancelled = netApi.subscriptionUnsign(subscriptionId)
            setState { it.copy(isPurchasingData = false) }
            if (cancelled) {
                // Starts a reload of the user so other pages see the new subscription state.
                BusinessManager.getInstance().launchUserLoad("unsubscribe")
                // The cancelled plan runs to its end: the page keeps showing it, no longer
                // cancellable (the server lists only cancellable subscriptions).
                setState { it.copy(subscriptionInfo = it.subscriptionInfo?.copy(canUnSubscribe = false)) }
            } else {
                // A refused or failed cancel shows the generic load-failed text as an error event.
                sendEvent(SubscriptionManagementPageEvent.ShowError(getString(Res.string.load_failed_title)))
            }
        }
    }

    /**
     * Reloads the user's subscription from the server, where the store's purchases are recorded;
     * when the user holds none the page says so.
     */
    private fun restorePurchase() {
        // Sets the busy flag, which also blocks paging until both requests finish.
        setState { it.copy(isPurchasingData = true) }
        viewModelScope.launch {
            // The user detail is fetched first and the subscription afterwards, one after the
            // other.
            val detail = BusinessManager.getInstance().fetchUserDetailInfo("restore_purchase")
            val subscription = netApi.getSubscriptionInfoOversea()
            // A null answer keeps the subscription already shown instead of clearing it.
            setState { it.copy(isPurchasingData = false, subscriptionInfo = subscription?.toUserSubscriptionInfo() ?: it.subscriptionInfo) }
            // A cancelled plan that still runs is no longer listed, but the user still holds it.
            if (subscription == null && detail?.flag != true) {
                // The toast shows only when the server lists no subscription and the detail's flag
                // is not true. A null detail counts as not true.
                sendEvent(SubscriptionManagementPageEvent.ShowToast(getString(Res.string.no_subscription_tip)))
            }
        }
    }

    companion object {
        /**
         * Tag that marks the unsubscribe confirmation dialog.
         */
        private const val UNSUBSCRIBE_DIALOG = "unsubscribe"

        /**
         * Missing strings become "". The renew time falls back to the end time, then to 0.
         * Example: cycle "1" with unit "month" gives period "1 month". A missing unit gives "1"
         * after the trim, and no skuCycle gives "".
         */
        private fun SubscriptionInfo.toUserSubscriptionInfo() = UserSubscriptionInfo(
            title = skuInfo?.skuName ?: "",
            vipLevel = skuInfo?.skuType ?: "",
            newRenewTime = nextRenewTime ?: endTime ?: 0L,
            nextRenewPrice = nextRenewAmount?.amountTips ?: "",
            paymentMethod = paymentMethod ?: "",
            productId = skuInfo?.productId ?: "",
            subscriptionId = subscriptionId ?: "",
            canUnSubscribe = canCancel,
            period = skuInfo?.skuCycle?.let { "${it.cycle ?: ""} ${it.cycleUnit ?: ""}".trim() } ?: "",
        )

        /**
         * Maps one trade record with the same defaults: "" for missing text and 0 for a missing
         * pay time.
         */
        private fun PaymentRecordItem.toSubscriptionRecord() = SubscriptionRecord(
            title = skuInfo?.skuName ?: "",
            payTime = createAt ?: 0L,
            priceTip = paymentInfo?.paymentAmount?.amountTips ?: "",
            payMethod = paymentInfo?.paymentMethod ?: "",
            status = orderStatus ?: "",
        )
    }
}
