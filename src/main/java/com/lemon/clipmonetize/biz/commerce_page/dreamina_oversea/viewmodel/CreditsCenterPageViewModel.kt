/*
 * Runs the credits center page: it holds the credit balance, price, subscription flags and three
 * paged credit-history lists for the all, expense and gain tabs. UI intents arrive through
 * handleIntent and are sent on to page actions. History is fetched on the IO dispatcher through a
 * lazily built network repo, and each tab's result is written into state by index. initPage
 * registers the view model as a credits listener and onCleared removes it, so balance changes
 * reach state only between those two calls. Refresh and load-more on the same tab check each
 * other's flag before and after their request so that a result arriving late is dropped.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import androidx.lifecycle.viewModelScope
import com.lemon.clipmonetize.biz.commerce_page.base.ui.api.ICommercePageApi
import com.lemon.clipmonetize.biz.commerce_page.base.ui.mvi.BaseMviViewModel
import com.lemon.clipmonetize.biz.commerce_page.base.ui.utils.getStringValue
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.CreditHistoryRecordItem
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.UserCreditHistory
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.IDreaminaCommercePagePlatform
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.getDreaminaPlatform
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.repo.CommercePageNetApiRepo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.repo.ICommercePageNetApi
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipReminderAction
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipReminderPage
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.ReportUtils
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.RouterUtils
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.toReportParams
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.lv.clipmonetize.platform.PlatformService
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.platform.utils.openDeeplink
import com.lemon.lv.clipmonetize.user.OnCreditsChangedListener
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Page view model whose per-tab history state is keyed by the integers 0, 1 and 2 throughout.
 */
class CreditsCenterPageViewModel(
    private val extraData: Map<String, Any?>
) : BaseMviViewModel<CreditsCenterPageState, CreditsCenterPageIntent, CreditsCenterPageEvent>(), OnCreditsChangedListener {
    companion object {
        private fun createNetApiRepo(): ICommercePageNetApi = CommercePageNetApiRepo()

        /**
         * Maps a tab index to its state slot: 1 is expense, 2 is gain, and any other value,
         * including 0 or an out-of-range 5, writes allHistoryState.
         */
        private fun applyHistoryState(
            index: Int,
            newHistoryState: HistoryState,
            state: CreditsCenterPageState
        ): CreditsCenterPageState {
            val newState = when (index) {
                1 -> state.copy(expenseHistoryState = newHistoryState)
                2 -> state.copy(gainHistoryState = newHistoryState)
                else -> state.copy(allHistoryState = newHistoryState)
            }
            return newState
        }

        /**
         * Reads the balance fresh from BusinessManager instead of taking it from a caller.
         */
        private fun refreshCredits(state: CreditsCenterPageState): CreditsCenterPageState {
            return state.copy(credits = BusinessManager.getInstance().creditDetailAmount)
        }
    }

    /**
     * Both tab fields are written only by selectHistoryTab.
     */
    private var selectedTab = 0 // 已选中的tab
    private var previousTab = 0 // 之前选中的tab
    /**
     * The repo is built on the first getNetApi call and reused after that.
     */
    private val netApiLazy by lazy {
        createNetApiRepo()
    }
    /**
     * Resolved once, when the view model is built; it is null when the service is absent, and the
     * price then falls back to 40.
     */
    private val platform: IDreaminaCommercePagePlatform? = ServiceManager.getService(
        ICommercePageApi::class
    )?.let {
        getDreaminaPlatform(it)
    }
    /**
     * Callbacks run once on closePage; the list is then emptied, so a second close does not run
     * them again.
     */
    private val pendingCleanups = ArrayList<() -> Unit>()

    /**
     * Sends the close event before it runs the queued cleanups.
     */
    fun closePage() {
        sendEvent(CreditsCenterPageEvent.ClosePage)
        pendingCleanups.forEach {
            it.invoke()
        }
        pendingCleanups.clear()
    }

    /**
     * Fetches only the first page of the all tab (type 0, cursor "0"); the listener is registered
     * at once, without waiting for that request to finish.
     */
    fun initPage() {
        viewModelScope.launch {
            val allHistoryInit = requestUserCreditHistory(0, "0")
            setState {
                buildInitState(allHistoryInit, it)
            }
        }
        BusinessManager.getInstance().addCreditsChangedListener(this)
        // Runs in its own coroutine, so the benefit request neither blocks nor waits on the
        // history load.
        viewModelScope.launch {
            BusinessManager.getInstance().getUserBenefitData("credits_center_page")
        }
    }

    /**
     * Leaves the expense and gain tabs empty so that selectHistoryTab loads them on first
     * selection; isVip and subscriptionCredit carry over unchanged from the initial state.
     */
    private fun buildInitState(
        allHistoryInit: UserCreditHistory?,
        state: CreditsCenterPageState
    ): CreditsCenterPageState {
        // A failed or empty request leaves the all tab with null history, while loading still
        // turns false.
        return state.copy(
            loading = false,
            price = platform?.globalProps?.price ?: 40f,
            allHistoryState = HistoryState(history = allHistoryInit),
            expenseHistoryState = HistoryState(),
            gainHistoryState = HistoryState(),
            isSubscribed = BusinessManager.getInstance().isSubscribed()
        )
    }

    /**
     * Closes the page first, then opens the popup 100 ms later on GlobalScope, which, unlike
     * viewModelScope, is not cancelled when the view model is cleared.
     */
    fun openCreditsPaywall() {
        BLog.warn("CreditsCenterPageViewModel", "openCreditsPaywall")
        closePage()
        GlobalScope.launch {
            delay(100L)
            RouterUtils.openLynxPage(
                url = "vicut_lynx_commerce_comp_popup",
                extraData,
                from = VipReminderPage.MY_CREDIT_CENTER.value
            )
        }
    }

    /**
     * A missing service or config gives a null pageFrom, which takes the else branch.
     */
    fun openSubscribePage() {
        val spi = ServiceManager.getService(ICommercePageApi::class)
        val pageFrom = spi?.getJsonConfig("dreamina_lynx_credit_center")
            ?.getStringValue("page_from")
        // When page_from is "subscription" the page only closes and nothing new is opened.
        if (pageFrom == "subscription") {
            closePage()
        } else {
            closePage()
            GlobalScope.launch {
                delay(100L)
                RouterUtils.openLynxPage(
                    url = "dreamina_lynx_subscription",
                    extraData,
                )
            }
        }
    }

    /**
     * Reports CLOSE and then unregisters, so no balance updates arrive after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        reportAction(VipReminderAction.CLOSE)
        BusinessManager.getInstance().removeCreditsChangedListener(this)
    }

    /**
     * page_from_event is set after putAll, so it replaces any value of that key that came from
     * extraData.
     */
    fun reportAction(action: VipReminderAction) {
        val page = VipReminderPage.MY_CREDIT_CENTER
        val map = mutableMapOf<String, Any?>().also {
            it.putAll(extraData.toReportParams())
            it["page_from_event"] = ""
        }
        ReportUtils.reportVipReminder(
            page,
            action,
            map
        )
    }

    /**
     * The passed amount is only logged; state takes the value BusinessManager holds.
     */
    override fun onCreditsChanged(credits: Long) {
        BLog.verbose("CreditsCenterPageViewModel", "onCredits Changed: $credits")
        setState { credit ->
            refreshCredits(credit)
        }
    }

    /**
     * Starts in loading with empty tabs; the platform is looked up again here rather than through
     * the platform field, with defaults of 40 for price and 0 for subscriptionCredit.
     */
    override fun createInitialState(): CreditsCenterPageState {
        val credits = BusinessManager.getInstance().creditDetailAmount
        val price =
            ServiceManager.getService(ICommercePageApi::class)?.let {
                getDreaminaPlatform(it)
            }?.globalProps?.price ?: 40.0f
        val subscriptionCredit =
            ServiceManager.getService(ICommercePageApi::class)?.let {
                getDreaminaPlatform(it)
            }?.globalProps?.subscriptionCredit ?: 0.0f
        val isVip = BusinessManager.getInstance().isVip()
        val isSubscribed = BusinessManager.getInstance().isSubscribed()
        return CreditsCenterPageState(
            loading = true,
            credits = credits,
            price = price,
            allHistoryState = HistoryState(),
            expenseHistoryState = HistoryState(),
            gainHistoryState = HistoryState(),
            isVip = isVip,
            subscriptionCredit = subscriptionCredit,
            isSubscribed = isSubscribed
        )
    }

    /**
     * Fetches only when the chosen tab has no records, so going back to an already loaded tab does
     * not refetch it; for example, the first click on tab 1 triggers refreshHistory(1).
     */
    fun selectHistoryTab(index: Int) {
        previousTab = selectedTab
        selectedTab = index
        val state = getHistoryState(index)
        if (state.history?.records.isNullOrEmpty()) {
            refreshHistory(index)
        }
    }

    private fun getHistoryState(index: Int): HistoryState {
        return state.historyState(index)
    }

    fun getNetApi(): ICommercePageNetApi {
        return netApiLazy
    }

    /**
     * Skips when the tab is refreshing, then marks it as loading more before the request.
     */
    fun loadMoreHistory(index: Int) {
        viewModelScope.launch {
            val tabState = getHistoryState(index)
            if (tabState.isRefreshing) {
                return@launch
            }
            updateHistoryState(
                index, tabState.copy(
                    isLoadingMore = true
                ), "load"
            )
            // Read after the flag update; a tab with no cursor starts from "0".
            val cursor = getHistoryState(index).history?.newCursor ?: "0"
            val history = requestUserCreditHistory(
                type = index,
                cursor = cursor,
                tabState
            )
            // If a refresh began while this request was in flight, its result wins and this page
            // is discarded.
            val currState = getHistoryState(index)
            if (currState.isRefreshing) {
                return@launch
            }
            // Appends the new page to the current records, so 20 existing plus 20 fetched gives
            // 40, with newCursor taken from the new response; a fresh HistoryState also clears
            // both flags.
            history?.let { history ->
                val newList = arrayListOf<CreditHistoryRecordItem>()
                currState.history?.records?.let { newList.addAll(it) }
                newList.addAll(history.records)
                updateHistoryState(
                    index, HistoryState(
                        history = history.copy(
                            records = newList,
                        )
                    ), "load"
                )
            } ?: updateHistoryState(
                index, HistoryState(
                    history = currState.history
                ), "load"
            )
        }
    }


    /**
     * The mirror of loadMoreHistory: it skips when the tab is loading more and always asks for
     * cursor "0".
     */
    fun refreshHistory(index: Int) {
        viewModelScope.launch {
            val tabState = getHistoryState(index)
            if (tabState.isLoadingMore) {
                return@launch
            }
            updateHistoryState(
                index, tabState.copy(
                    isRefreshing = true,
                ), "refresh"
            )
            val history = requestUserCreditHistory(
                type = index,
                cursor = "0",
            )
            // A load-more that started while this request was in flight makes the refresh result
            // get dropped.
            val currState = getHistoryState(index)
            if (currState.isLoadingMore) {
                return@launch
            }
            // Replaces the whole list with the first page; on failure the old list is kept and the
            // flags are cleared.
            history?.let {
                updateHistoryState(
                    index, HistoryState(
                        history = history
                    ), "refresh"
                )
            } ?: updateHistoryState(
                index, HistoryState(
                    history = currState.history
                ), "refresh"
            )
        }
    }

    /**
     * Each intent maps straight to one page action, with no extra state checks here.
     */
    override fun handleIntent(intent: CreditsCenterPageIntent) {
        when (intent) {
            CreditsCenterPageIntent.Init -> {
                initPage()
            }

            is CreditsCenterPageIntent.ClickHistoryTab -> {
                selectHistoryTab(intent.index)
            }

            is CreditsCenterPageIntent.RefreshHistory -> {
                refreshHistory(intent.index)
            }

            is CreditsCenterPageIntent.LoadMoreHistory -> {
                loadMoreHistory(intent.index)
            }

            CreditsCenterPageIntent.OpenCreditsPaywall -> {
                openCreditsPaywall()
            }

            CreditsCenterPageIntent.OpenSubscribePage -> {
                openSubscribePage()
            }

            is CreditsCenterPageIntent.OpenSchema -> {
                openDeeplink(intent.schema)
            }

            CreditsCenterPageIntent.Close -> {
                closePage()
            }
        }
    }


    /**
     * Logs the caller tag, tab and new state before swapping the state into the slot that matches
     * the index.
     */
    private fun updateHistoryState(
        index: Int,
        state: HistoryState,
        from: String
    ) {
        BLog.warn("CreditsCenterPageViewModel", "from=$from page=$index state=$state")
        setState {
            applyHistoryState(index, state, it)
        }
    }

    /**
     * Runs the request on the IO dispatcher; any type other than 1 or 2 asks for all records.
     */
    private suspend fun requestUserCreditHistory(
        type: Int, // 0=all 1=expense 2=gain
        cursor: String, // "0" 表示第一页
        state: HistoryState = HistoryState()
    ): UserCreditHistory? {
        return withContext(Dispatchers.IO) {
            val typeStr = when (type) {
                1 -> ICommercePageNetApi.UserCreditHistoryType.EXPENSE
                2 -> ICommercePageNetApi.UserCreditHistoryType.INCOME
                else -> ICommercePageNetApi.UserCreditHistoryType.ALL
            }
            getNetApi().getUserCreditHistory(
                type = typeStr,
                cursor = cursor
            )
        }
    }
}
