/*
 * Runs CreditsPaywallPageViewModel through loading its credit packs and buying one through the
 * store channel. Services are registered in setUp after the commerce environment is prepared.
 * Events are collected in a CopyOnWriteArrayList so they can be added while the test reads them,
 * and CommerceTestEnv.waitFor polls state between steps. A pack the store holds as paid closes the
 * page and raises the balance. An unpaid pack leaves the order PROCESSING and sends no event.
 */
package com.lemon.clipmonetize.biz.commerce_page

import androidx.activity.ComponentActivity
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.pipo.service.manager.PaymentServiceManager
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageEvent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageViewModel
import com.lemon.generated.spi.factory.ServiceManagerFacade
import com.lemon.lv.clipmonetize.CommerceTestEnv
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class CreditsPaywallTest {

    @Before
    fun setUp() {
        CommerceTestEnv.setUp()
        ServiceManagerFacade().registerServices()
    }

    @Test
    fun thePaywallListsPacksAndABoughtPackRaisesTheBalance() {
        // The page params carry the needed credit amount under comp_credits_info, which decides
        // which title the page shows.
        val model = CreditsPaywallPageViewModel(mapOf("comp_credits_info" to mapOf("credit_amount" to 50)))
        val events = CopyOnWriteArrayList<CreditsPaywallPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(CreditsPaywallPageIntent.InitPage)
        // The title check keeps the wait going until the title is filled in, not just until
        // loading ends.
        CommerceTestEnv.waitFor { !model.state.isLoading && model.state.title.isNotEmpty() }
        // Both packs are listed, and the first is expected to be preselected.
        assertEquals(listOf("credits_100", "credits_500"), model.state.productList.map { it.productId })
        assertEquals("credits_100", model.state.selectedPriceProduct!!.productId)
        // 0 credits held, 50 needed: the title asks to buy.
        assertEquals("credits_landing_title", model.state.title)

        // Selects the 500 pack, so the purchase and the resulting balance both refer to it.
        model.dispatch(CreditsPaywallPageIntent.SelectCreditPrice(model.state.productList[1]))
        // The paywall set up the store channel; the store holds this pack as paid.
        PaymentServiceManager.get().getGoogleIapExternalService().setPaid("credits_500")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        model.dispatch(CreditsPaywallPageIntent.ClickSubscribeBtn(activity))
        CommerceTestEnv.waitFor { events.isNotEmpty() }
        // Only ClosePage is sent, the balance equals the 500 pack, and isPaying is still true
        // after closing.
        assertEquals(listOf(CreditsPaywallPageEvent.ClosePage), events.toList())
        assertEquals(500L, BusinessManager.getInstance().credit)
        assertTrue(model.state.isPaying)
    }

    @Test
    fun anUnpaidPurchaseLeavesThePaywallOpen() {
        // With no params, the preselected pack is bought without being marked paid in the store.
        val model = CreditsPaywallPageViewModel(emptyMap())
        val events = CopyOnWriteArrayList<CreditsPaywallPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(CreditsPaywallPageIntent.InitPage)
        CommerceTestEnv.waitFor { model.state.selectedPriceProduct != null }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        model.dispatch(CreditsPaywallPageIntent.ClickSubscribeBtn(activity))
        // An order on the server shows the purchase reached the order step.
        CommerceTestEnv.waitFor { CommerceEndpoints.orders.isNotEmpty() }
        // The flow ends at the store step; give it time to report.
        Thread.sleep(500)
        CommerceTestEnv.waitFor { true }
        assertTrue(events.isEmpty())
        // No credits were added under any key, and the single order remains PROCESSING.
        assertEquals(0L, CommerceEndpoints.credits.values.sum())
        assertEquals("PROCESSING", CommerceEndpoints.orders.values.single().getString("status"))
    }
}
