package com.lemon.clipmonetize.biz.commerce_page

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipLevel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page.newui.SubscribePageNew
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageViewModel
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.api.data.PaymentChannelType
import com.lemon.clipmonetize.biz.payment.api.data.PaymentInfo
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.data.PayResult
import com.lemon.clipmonetize.biz.payment.data.channel.PaymentChannel
import com.lemon.clipmonetize.biz.payment.data.channel.PaymentChannelManager
import com.lemon.generated.spi.factory.ServiceManagerFacade
import kotlinx.serialization.json.JsonObject
import com.lemon.lv.clipmonetize.CommerceTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscribePageTest {

    @Before
    fun setUp() {
        CommerceTestEnv.setUp()
        ServiceManagerFacade().registerServices()
        // The store pays the order when the user completes the purchase.
        PaymentChannelManager.register(PaymentChannelType.IAP, object : PaymentChannel {
            override suspend fun pay(context: FlowContext): PayResult {
                CommerceEndpoints.payOrder(context.paymentInfo.orderInfo.orderId!!)
                return PayResult(IAPError(IAPErrorCode.SUCCESS, taskName = "store_pay"))
            }

            override fun getExtraParams(info: PaymentInfo): JsonObject? = null
        })
    }

    @Test
    fun thePagePicksATierAndBuysItsSkuOnlyWithTheAgreement() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SubscribePageNew() }
        val model = ViewModelProvider(activity)[SubscribePageViewModel::class.java]
        CommerceTestEnv.waitFor { !model.state.isPageLoading }
        assertFalse(model.state.isError)
        assertEquals(listOf("vip_standard_month", "vip_standard_year"), model.state.multipleVipSku!!.standardSku!!.map { it.productId })
        assertEquals("vip_standard_month", model.state.sku!!.productId)

        model.dispatch(SubscribePageIntent.VipLevelTabChanged(VipLevel.ARTISAN))
        assertEquals("vip_advanced_month", model.state.sku!!.productId)

        // Without the agreement the row shows its error and nothing is ordered.
        model.dispatch(SubscribePageIntent.ClickPurchase(model.state.sku, activity, showAgreement = true))
        assertTrue(model.state.isDisabled)
        Thread.sleep(300)
        CommerceTestEnv.waitFor { true }
        assertTrue(CommerceEndpoints.orders.isEmpty())

        model.dispatch(SubscribePageIntent.AgreementCheckedChange(true))
        model.dispatch(SubscribePageIntent.ClickPurchase(model.state.sku, activity, showAgreement = true))
        CommerceTestEnv.waitFor { CommerceEndpoints.orders.values.any { it.getString("status") == "SUCCESS" } }
        assertEquals("vip_advanced_month", CommerceEndpoints.orders.values.single().getString("product_id"))
    }
}
