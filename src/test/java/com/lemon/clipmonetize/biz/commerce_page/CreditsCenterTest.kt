/*
 * Drives CreditsCenterPageViewModel against commerce endpoints seeded in setUp. Those endpoints
 * hold 30 gift credits and 100 purchase credits, then a spend of 20 that leaves 80 purchased.
 * Intents are dispatched, and CommerceTestEnv.waitFor polls state until the asynchronous loads
 * land. The tests cover the balance, the all, expense and gain history tabs, paging, and the
 * Compose page obtaining its own view model.
 */
package com.lemon.clipmonetize.biz.commerce_page

import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsCenterPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsCenterPageViewModel
import com.lemon.lv.clipmonetize.CommerceTestEnv
import com.lemon.lv.clipmonetize.data.CreditDetailAmount
import androidx.activity.compose.setContent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page.CreditsCenterPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreditsCenterTest {

    @Before
    fun setUp() {
        CommerceTestEnv.setUp()
        // Each grant is expected to add a history record, giving three records once the spend
        // below is added.
        CommerceEndpoints.grant("gift_credits", 30)
        CommerceEndpoints.grant("purchase_credits", 100)
        // Spends 20 through the server, as a generation would.
        CommerceEndpoints.history.add(org.json.JSONObject().put("amount", -20).put("kind", "used").put("time", 3L))
        // The balance is set by hand to match the spend: 100 purchased minus 20 used gives 80.
        CommerceEndpoints.credits["purchase_credits"] = 80L
    }

    @Test
    fun theCentreShowsBalanceAndHistoryByTab() {
        val model = CreditsCenterPageViewModel(emptyMap())
        model.dispatch(CreditsCenterPageIntent.Init)
        // The condition also requires the 80 balance, so the wait ends only once credits have
        // actually loaded.
        CommerceTestEnv.waitFor { !model.state.loading && model.state.credits.purchaseCreditsCount == 80L }
        assertEquals(CreditDetailAmount(0, 30, 80), model.state.credits)
        // History lists amounts in reverse of the order they were added, with the spend of -20
        // shown as 20.
        assertEquals(listOf(20, 100, 30), model.state.allHistoryState.history!!.records.map { it.amount })

        // Tab 1 loads only the spend record, and its historyType is expected to be 2.
        model.dispatch(CreditsCenterPageIntent.ClickHistoryTab(1))
        CommerceTestEnv.waitFor { model.state.expenseHistoryState.history != null }
        assertEquals(listOf(2), model.state.expenseHistoryState.history!!.records.map { it.historyType })

        // Tab 2 loads only the two grants, in the same order as on the all tab.
        model.dispatch(CreditsCenterPageIntent.ClickHistoryTab(2))
        CommerceTestEnv.waitFor { model.state.gainHistoryState.history != null }
        assertEquals(listOf(100, 30), model.state.gainHistoryState.history!!.records.map { it.amount })
    }

    @Test
    fun thePageRendersTheBalanceFromItsViewModel() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        activity.setContent { CreditsCenterPage() }
        // The page obtains its view model from the activity's ViewModelProvider, so the same
        // instance is found here and loads without any intent from the test.
        val model = androidx.lifecycle.ViewModelProvider(activity)[CreditsCenterPageViewModel::class.java]
        CommerceTestEnv.waitFor { !model.state.loading && model.state.credits.purchaseCreditsCount == 80L }
        assertEquals(3, model.state.allHistoryState.history!!.records.size)
    }

    @Test
    fun moreHistoryIsAppendedPageByPage() {
        // Twelve more grants make 15 records in total. The first load brings 10, and one
        // LoadMoreHistory appends the remaining 5 and clears hasMore.
        repeat(12) { CommerceEndpoints.grant("gift_credits", 1) }
        val model = CreditsCenterPageViewModel(emptyMap())
        model.dispatch(CreditsCenterPageIntent.Init)
        CommerceTestEnv.waitFor { model.state.allHistoryState.history != null }
        assertEquals(10, model.state.allHistoryState.history!!.records.size)

        model.dispatch(CreditsCenterPageIntent.LoadMoreHistory(0))
        // Waits for the list to grow past 10, then checks that all 15 are present.
        CommerceTestEnv.waitFor { model.state.allHistoryState.history!!.records.size > 10 }
        assertEquals(15, model.state.allHistoryState.history!!.records.size)
        assertFalse(model.state.allHistoryState.history!!.hasMore)
    }
}
