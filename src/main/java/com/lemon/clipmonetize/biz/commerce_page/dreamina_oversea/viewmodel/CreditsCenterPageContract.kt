package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.UserCreditHistory
import com.lemon.lv.clipmonetize.data.CreditDetailAmount

/** One tab of the credits history: its records so far and whether a page is being fetched. */
data class HistoryState(
    val history: UserCreditHistory? = null,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
)

/**
 * The credits centre: the balance by kind, the three history tabs (0 all, 1 spent, 2 earned) and
 * whether the user subscribes.
 */
data class CreditsCenterPageState(
    val loading: Boolean,
    val credits: CreditDetailAmount,
    val price: Float,
    val allHistoryState: HistoryState,
    val expenseHistoryState: HistoryState,
    val gainHistoryState: HistoryState,
    val isVip: Boolean = false,
    val subscriptionCredit: Float = 0f,
    val isSubscribed: Boolean = false,
    val visible: Boolean = true,
    val hasBottomPadding: Boolean = false,
    val bottomPadding: Float = 0f,
) {
    fun historyState(index: Int): HistoryState = when (index) {
        1 -> expenseHistoryState
        2 -> gainHistoryState
        else -> allHistoryState
    }
}

sealed class CreditsCenterPageIntent {
    object Init : CreditsCenterPageIntent()
    data class ClickHistoryTab(val index: Int) : CreditsCenterPageIntent()
    data class RefreshHistory(val index: Int) : CreditsCenterPageIntent()
    data class LoadMoreHistory(val index: Int) : CreditsCenterPageIntent()
    object OpenCreditsPaywall : CreditsCenterPageIntent()
    object OpenSubscribePage : CreditsCenterPageIntent()
    data class OpenSchema(val schema: String) : CreditsCenterPageIntent()
    object Close : CreditsCenterPageIntent()
}

sealed class CreditsCenterPageEvent {
    object ClosePage : CreditsCenterPageEvent()
}
