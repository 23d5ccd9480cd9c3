/*
 * Runs TaskBasedFlowChain purchases end to end. A fake store channel is registered with
 * PaymentChannelManager, orders and credits live on the stub CommerceEndpoints, and a
 * NotificationCenter observer collects "payment_success" posts. setUp must register the services
 * before any chain is built, because chainFor resolves IExtendApi through ServiceManager. tearDown
 * removes the same observer lambda so later tests do not see stale successes. The tests check a
 * paid purchase, an unpaid one, an unknown product, a missing pay config, reuse of a chain, and
 * the order JSON fields that ExtendImpl.createOrder requires.
 */
package com.lemon.clipmonetize.biz.payment

import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallParams
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallResult
import com.lemon.clipmonetize.biz.payment.api.data.PaymentChannelType
import com.lemon.clipmonetize.biz.payment.api.data.PaymentFlowCallback
import com.lemon.clipmonetize.biz.payment.api.data.PaymentInfo
import com.lemon.clipmonetize.biz.payment.api.data.ProductType
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.data.IExtendApi
import com.lemon.clipmonetize.biz.payment.data.PayResult
import com.lemon.clipmonetize.biz.payment.data.channel.PaymentChannel
import com.lemon.clipmonetize.biz.payment.data.channel.PaymentChannelManager
import com.lemon.clipmonetize.biz.payment.data.createPaymentInfo
import com.lemon.clipmonetize.biz.payment.impl.extend.ExtendImpl
import com.lemon.clipmonetize.biz.payment.impl.extend.ExtendOrderInfo
import com.lemon.clipmonetize.biz.payment.impl.main.TaskBasedFlowChain
import com.lemon.clipmonetize.infra.foundation.NotificationCenter
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.generated.spi.factory.ServiceManagerFacade
import com.lemon.lv.clipmonetize.CommerceTestEnv
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {

    /**
     * Filled by the notification observer and read after the flow ends, so a thread-safe list is
     * used.
     */
    private val successes = CopyOnWriteArrayList<Any?>()
    /**
     * Kept in a field so that addObserver and removeObserver receive the same function reference.
     */
    private val onSuccess: (Any?) -> Unit = { successes.add(it) }

    /** The store: pays the order on the server when [paid], as the store's confirmation does. */
    private class Store(val paid: Boolean) : PaymentChannel {
        /**
         * Always answers SUCCESS whatever paid is; only the server's order status differs, so the
         * flow's outcome depends on what it reads back from the server afterwards.
         */
        override suspend fun pay(context: FlowContext): PayResult {
            // The order must already exist on the server before pay runs; with no order id the !!
            // throws.
            val orderId = context.paymentInfo.orderInfo.orderId!!
            if (paid) CommerceEndpoints.payOrder(orderId) else CommerceEndpoints.orders[orderId]!!.put("status", "FAILED")
            return PayResult(IAPError(IAPErrorCode.SUCCESS, taskName = "store_pay"))
        }

        override fun getExtraParams(info: PaymentInfo): JsonObject? = null
    }

    /**
     * Each call builds a fresh chain unless one is passed in, which lets a test reuse one chain to
     * check repeat payment.
     */
    private fun buy(productId: String, chain: TaskBasedFlowChain = chainFor(productId)): PaymentCallResult {
        // Set from the callback, which may run on another thread; waitFor polls it until the flow
        // reports.
        var result: PaymentCallResult? = null
        chain.setCallback(object : PaymentFlowCallback {
            override fun onResult(result0: PaymentCallResult) { result = result0 }
        }).startFlow()
        CommerceTestEnv.waitFor { result != null }
        return result!!
    }

    /**
     * Takes its pay config from the registered IExtendApi service; the !! fails if
     * registerServices has not run.
     */
    private fun chainFor(productId: String) = TaskBasedFlowChain(
        PaymentCallParams(productId, ProductType.consumables),
        ServiceManager.getService(IExtendApi::class)!!.getPayConfig(),
    )

    @Before
    fun setUp() {
        CommerceTestEnv.setUp()
        ServiceManagerFacade().registerServices()
        NotificationCenter.addObserver("payment_success", onSuccess)
    }

    @After
    fun tearDown() {
        NotificationCenter.removeObserver("payment_success", onSuccess)
    }

    @Test
    fun aPaidOrderCompletesThePurchase() {
        PaymentChannelManager.register(PaymentChannelType.IAP, Store(paid = true))
        val result = buy("credits_100")
        // The error's text is the assertion message, so a failed run shows why the flow did not
        // succeed.
        assertTrue(result.error.toString(), result.isSuccess)
        assertEquals(1, successes.size)
        // Buying credits_100 adds 100 to the "purchase_credits" balance on the stub server.
        assertEquals(100L, CommerceEndpoints.credits["purchase_credits"])
        assertEquals("SUCCESS", CommerceEndpoints.orders[result.paymentInfo.orderInfo.orderId]!!.getString("status"))
    }

    @Test
    fun anUnpaidOrderIsNotASuccess() {
        PaymentChannelManager.register(PaymentChannelType.IAP, Store(paid = false))
        val result = buy("credits_100")
        // The store answered SUCCESS but the server order is FAILED, so the flow reports a query
        // failure, posts no success and grants no credits.
        assertEquals(IAPErrorCode.QUERY_FAILURE, result.error.iapCode)
        assertTrue(successes.isEmpty())
        assertEquals(0L, CommerceEndpoints.credits.values.sum())
    }

    @Test
    fun anUnknownProductGetsNoOrder() {
        PaymentChannelManager.register(PaymentChannelType.IAP, Store(paid = true))
        // The server has no credits_999, so creating the order fails and the store channel is
        // never reached, which leaves the order map empty.
        val result = buy("credits_999")
        assertEquals(IAPErrorCode.ORDER_FAILURE, result.error.iapCode)
        assertTrue(CommerceEndpoints.orders.isEmpty())
        assertTrue(successes.isEmpty())
    }

    @Test
    fun aChainPaysOnceAndNeedsItsChannelConfig() {
        // A null pay config fails with INITIALIZED_ERROR before any channel is registered and
        // before any order is made.
        val unconfigured = TaskBasedFlowChain(PaymentCallParams("credits_100", ProductType.consumables), null)
        assertEquals(IAPErrorCode.INITIALIZED_ERROR, buy("credits_100", unconfigured).error.iapCode)

        PaymentChannelManager.register(PaymentChannelType.IAP, Store(paid = true))
        val chain = chainFor("credits_100")
        assertTrue(buy("credits_100", chain).isSuccess)
        // Starting a chain that has already paid gives REPEAT_PAYMENT_ERROR, and the server still
        // holds only the one order from the first run.
        assertEquals(IAPErrorCode.REPEAT_PAYMENT_ERROR, buy("credits_100", chain).error.iapCode)
        assertEquals(1, CommerceEndpoints.orders.size)
    }

    @Test
    fun aStoredOrderCountsOnlyWithOrderIdAndPipoContext() {
        // Builds payment info carrying the given stored order JSON and calls createOrder directly,
        // returning only the resulting code.
        fun createWith(json: String): IAPErrorCode {
            val info = createPaymentInfo(PaymentCallParams("credits_100", ProductType.consumables))
            info.orderJson = json
            return ExtendImpl.createOrder(FlowContext(info, ExtendImpl.getPayConfig(), mutableMapOf(), false)).error.iapCode
        }
        // With no order_id, the stored order is rejected as a parameter error even though the
        // context is present.
        assertEquals(IAPErrorCode.PARAMETER_ERROR, createWith("""{"pipo_iap_pay_info":{"pipo_context":"c"}}"""))
        // With an order_id but no pipo_context, the result is EMPTY_PAYCONTEXT_DATA.
        assertEquals(IAPErrorCode.EMPTY_PAYCONTEXT_DATA, createWith("""{"order_id":"o1","pipo_iap_pay_info":{}}"""))
        assertEquals(IAPErrorCode.SUCCESS, createWith("""{"order_id":"o1","pipo_iap_pay_info":{"pipo_context":"c"}}"""))
        val info = createPaymentInfo(PaymentCallParams("credits_100", ProductType.consumables))
        // Payment info created this way carries ExtendOrderInfo, the order type that createOrder
        // fills.
        assertTrue(info.orderInfo is ExtendOrderInfo)
    }
}
