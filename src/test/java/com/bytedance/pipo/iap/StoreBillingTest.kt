/*
 * Runs purchase flows against a test commerce environment and a store service whose paid products
 * the test controls. Only purchases of products marked paid complete, and a restored order counts
 * only if the store holds it as paid. Requests with bad parameters fail before the store is
 * reached. setUp prepares the environment, registers the services and sets the top activity that
 * the pay calls use. buy starts a payment flow chain for a consumable product and blocks until the
 * flow's callback returns a result.
 */
package com.bytedance.pipo.iap

import android.app.Activity
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.pipo.iap.common.ability.IapRequest
import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver
import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.iap.common.ability.model.api.entity.GoogleProrationMode
import com.bytedance.pipo.iap.model.AbsIapChannelOrderData
import com.bytedance.pipo.iap.model.IapPaymentMethod
import com.bytedance.pipo.iap.service.provider.IapServiceProvider
import com.bytedance.pipo.service.manager.PaymentServiceManager
import com.lemon.clipmonetize.biz.payment.api.IPaymentService
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallParams
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallResult
import com.lemon.clipmonetize.biz.payment.api.data.PaymentFlowCallback
import com.lemon.clipmonetize.biz.payment.api.data.ProductType
import com.lemon.clipmonetize.biz.payment.data.IExtendApi
import com.lemon.clipmonetize.biz.payment.impl.main.TaskBasedFlowChain
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.generated.spi.factory.ServiceManagerFacade
import com.lemon.lv.clipmonetize.CommerceTestEnv
import com.lemon.lv.clipmonetize.platform.PlatformService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreBillingTest {

    @Before
    fun setUp() {
        // The environment comes first, then service registration, then the top activity, because
        // the flows below look all three up.
        CommerceTestEnv.setUp()
        ServiceManagerFacade().registerServices()
        PlatformService.getInstance().topActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun buy(productId: String): PaymentCallResult {
        var result: PaymentCallResult? = null
        // The pay config comes from the registered IExtendApi service, and the !! expects setUp to
        // have registered it.
        TaskBasedFlowChain(PaymentCallParams(productId, ProductType.consumables), ServiceManager.getService(IExtendApi::class)!!.getPayConfig())
            .setCallback(object : PaymentFlowCallback {
                override fun onResult(result0: PaymentCallResult) { result = result0 }
            }).startFlow()
        // The flow reports asynchronously, so waitFor blocks until the callback has stored a
        // result.
        CommerceTestEnv.waitFor { result != null }
        return result!!
    }

    @Test
    fun theStorePaysOnlyWhatTheTestSetsPaidAndTheReceiptIsValidated() {
        (ServiceManager.getService(IPaymentService::class) as IPaymentService).initialize()

        // Before setPaid, the purchase ends in a channel error and no credits are granted.
        val unpaid = buy("credits_100")
        assertEquals(IAPErrorCode.CHANNEL_ERROR, unpaid.error.iapCode)
        assertEquals(0L, CommerceEndpoints.credits.values.sum())

        // Once credits_100 is marked paid, the same purchase succeeds and grants 100 credits under
        // purchase_credits.
        PaymentServiceManager.get().getGoogleIapExternalService().setPaid("credits_100")
        val paid = buy("credits_100")
        assertTrue(paid.error.toString(), paid.isSuccess)
        assertEquals(100L, CommerceEndpoints.credits["purchase_credits"])
    }

    @Test
    fun anEmptyPipoContextOrAProrationErrorAbortsBeforeTheStore() {
        val provider = IapServiceProvider().apply { init() }
        val results = mutableListOf<IapResult>()
        val observer = object : IapObserver {
            override fun onPayFinished(order: OrderData?, result: IapResult) { results.add(result) }
        }
        val activity = PlatformService.getInstance().topActivity!!
        PaymentServiceManager.get().getGoogleIapExternalService().setPaid("sub_month")

        // An empty pipoContext is rejected with code 218 and detail 2183.
        provider.launchIapPay(activity, IapPaymentMethod.GOOGLE, IapRequest("sub_month", "o1", pipoContext = ""), observer)
        val proration = IapRequest("sub_month", "o2", pipoContext = "ctx_o2").apply {
            oldSubSubscribeToken = "old_token"
            replaceSkusProrationMode = GoogleProrationMode.SERVER_ERROR.value
        }
        // An upgrade request with the SERVER_ERROR proration mode is rejected with code 218 and
        // detail 2182.
        provider.launchIapPay(activity, IapPaymentMethod.GOOGLE, proration, observer)

        assertEquals(listOf(218 to "2183", 218 to "2182"), results.map { it.code to it.detailCode })
        assertFalse(PaymentServiceManager.get().getGoogleIapExternalService().isPaid(null, null))
    }

    @Test
    fun aRestoredPurchaseCountsOnlyWhenTheStoreHoldsItAsPaid() {
        val provider = IapServiceProvider().apply { init() }
        val results = mutableListOf<IapResult>()
        provider.addIapObserver(object : IapObserver {
            override fun onPayFinished(order: OrderData?, result: IapResult) { results.add(result) }
        })
        // An unacknowledged order that the store does not hold as paid fails with code 214 and
        // verify status FAIL.
        provider.continueUnAckOrder(IapPaymentMethod.GOOGLE, AbsIapChannelOrderData("credits_100", "GPA.forged", purchaseToken = "t"), "r1")
        assertEquals(214, results.single().code)
        assertEquals("FAIL", results.single().verifyStatus)

        val store = PaymentServiceManager.get().getGoogleIapExternalService()
        store.setPaid("credits_100")
        // With credits_100 marked paid, a purchase is launched without an observer for the call.
        // Any results it sends to the registered observer are cleared, so only the results of the
        // restore pass remain.
        provider.launchIapPay(PlatformService.getInstance().topActivity!!, IapPaymentMethod.GOOGLE,
            IapRequest("credits_100", pipoContext = "ctx"), null)
        results.clear()
        // Every result from the restore validation must be a success, and at least one result is
        // required.
        store.getRestoreGoogleOrderService().startValidateIfNeeded()
        assertTrue(results.isNotEmpty() && results.all { it.isSuccess })
    }
}
