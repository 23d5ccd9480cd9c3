/*
 * Opens the subscribe page through the app's own route and walks through a purchase. Plans load,
 * and switching to the ARTISAN tab selects its monthly SKU. A click without the agreement orders
 * nothing, and an agreed click while the store is unpaid leaves the order PROCESSING. Once the
 * store holds the SKU as paid, a second order succeeds and the subscription is set. The view model
 * is taken from the opened activity, and CommerceTestEnv.waitFor polls its state between steps.
 */
package com.lemon.clipmonetize.biz.commerce_page

import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.businessapi.utils.BusinessPageUtils
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.pipo.service.manager.PaymentServiceManager
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipLevel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageViewModel
import com.lemon.lv.clipmonetize.CommerceTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The subscribe page as the app opens it (its subscribe route), buying through the app's store channel. */
@RunWith(RobolectricTestRunner::class)
class SubscribePageTest {

    @Test
    fun theAppsRouteShowsThePlansAndASkuBoughtWithTheAgreementSubscribesOnceTheStorePays() {
        val home = CommerceTestEnv.startApp()
        // Opening with this source string is expected to start the subscribe page that openedPage
        // returns.
        BusinessPageUtils.openPage(home, "generate_task_top_bar", null)
        val page = CommerceTestEnv.openedPage()
        val model = ViewModelProvider(page)[SubscribePageViewModel::class.java]
        CommerceTestEnv.waitFor { !model.state.isPageLoading }
        assertFalse(model.state.isError)
        // Standard plans come back month first, then year, and the default SKU's price tip is
        // 9.99.
        assertEquals(listOf("vip_standard_month", "vip_standard_year"), model.state.multipleVipSku!!.standardSku!!.map { it.productId })
        assertEquals("9.99", model.state.sku!!.priceTips)

        // The tab change takes effect at once: the selected SKU is read straight after dispatch
        // with no wait.
        model.dispatch(SubscribePageIntent.VipLevelTabChanged(VipLevel.ARTISAN))
        assertEquals("vip_advanced_month", model.state.sku!!.productId)

        // Without the agreement the row shows its error and nothing is ordered.
        model.dispatch(SubscribePageIntent.ClickPurchase(model.state.sku, page, showAgreement = true))
        // The disabled flag is asserted straight after the click, so it is set synchronously.
        assertTrue(model.state.isDisabled)
        // Gives any ordering work time to run before checking that none happened.
        Thread.sleep(300)
        CommerceTestEnv.waitFor { true }
        assertTrue(CommerceEndpoints.orders.isEmpty())

        // The store answers unpaid: the order waits and nothing is subscribed.
        model.dispatch(SubscribePageIntent.AgreementCheckedChange(true))
        model.dispatch(SubscribePageIntent.ClickPurchase(model.state.sku, page, showAgreement = true))
        // Waits for both an order and the end of loading, so the status is read only after the
        // flow settles.
        CommerceTestEnv.waitFor { CommerceEndpoints.orders.isNotEmpty() && !model.state.isLoading }
        assertEquals("PROCESSING", CommerceEndpoints.orders.values.single().getString("status"))
        assertNull(CommerceEndpoints.subscription)

        // The store holds the SKU as paid: the next order is paid and the page shows the plan.
        PaymentServiceManager.get().getGoogleIapExternalService().setPaid("vip_advanced_month")
        model.dispatch(SubscribePageIntent.ClickPurchase(model.state.sku, page, showAgreement = true))
        // The user detail flag turning true marks the plan as shown; the first order stays
        // PROCESSING and the second reads SUCCESS.
        CommerceTestEnv.waitFor { model.state.userDetail?.flag == true }
        assertEquals(listOf("PROCESSING", "SUCCESS"), CommerceEndpoints.orders.values.map { it.getString("status") })
        assertEquals("vip_advanced_month", CommerceEndpoints.subscription)
    }
}
