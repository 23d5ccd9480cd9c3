// Stand-in for the store's billing service behind the IAP SDK (store billing, not available here).
// Every purchase answers unpaid; only a test's own call to setPaid lets the store take payment.
package com.bytedance.pipo.service.manager

import android.app.Activity
import com.bytedance.pipo.iap.common.ability.IapCommonAbilitySupport
import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.enums.PayState
import com.bytedance.pipo.iap.common.ability.listener.GpListener
import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.iap.common.ability.state.BaseState
import com.bytedance.pipo.iap.common.ability.support.service.IapInternalService
import com.bytedance.pipo.iap.listenter.QueryUnAckOrderListener
import com.bytedance.pipo.iap.model.AbsIapChannelOrderData
import com.bytedance.pipo.iap.model.AbsIapProduct
import com.bytedance.pipo.iap.model.AbsResult
import com.bytedance.pipo.iap.model.IapPaymentMethod
import com.bytedance.pipo.payment.common.lib.callback.ResultAndListCallback
import com.bytedance.pipo.service.manager.iap.ChannelInAppMessageCallback
import com.bytedance.pipo.service.manager.iap.GetChannelConfigCallback
import com.bytedance.pipo.service.manager.iap.GetChannelConfigParams
import com.bytedance.pipo.service.manager.iap.QueryAbsIapProductCallback
import com.bytedance.pipo.service.manager.iap.QueryPurchaseByProductCallback
import com.bytedance.pipo.service.manager.iap.QueryPurchaseHistoryCallback
import com.bytedance.pipo.service.manager.iap.QueryPurchaseHistoryParams
import com.bytedance.pipo.service.manager.iap.QueryPurchaseReason
import com.bytedance.pipo.service.manager.iap.QueryPurchasesCallback
import com.bytedance.pipo.service.manager.iap.QueryPurchasesParams
import com.bytedance.pipo.service.manager.iap.QuerySubscriptionProductsCallback
import com.bytedance.pipo.service.manager.iap.google.ConsumeIapProductListener
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

fun interface InitCallback { fun onResult(response: AbsResult?) }

class GoogleIapExternalService {
    private var gpListener: GpListener? = null
    private val paidProducts = HashSet<String>()
    private val purchases = CopyOnWriteArrayList<AbsIapChannelOrderData>()
    private val acknowledged = HashSet<String>()

    /** Test-only: the store takes payment for this product from now on. */
    @Synchronized
    fun setPaid(productId: String) { paidProducts.add(productId) }

    @Synchronized
    fun isPaid(channelOrderId: String?, purchaseToken: String?) =
        purchases.any { it.channelOrderId == channelOrderId && it.purchaseToken == purchaseToken }

    fun setGpListener(listener: GpListener) { gpListener = listener }
    fun init(callback: InitCallback) = callback.onResult(AbsResult())
    fun isSupportGooglePay() = true
    fun isFeatureSupported(feature: String?) = false
    fun jumpToSubscriptionManagerPage() {}
    fun jumpToNotExpiredSubscriptionManagerPage(productId: String, skuType: String) {}
    fun showInAppMessages(activity: Activity, callback: ChannelInAppMessageCallback) = IapResult()
    fun getChannelConfigAsync(params: GetChannelConfigParams, callback: GetChannelConfigCallback) = callback.onResult(IapResult(), null)
    fun queryPurchases(params: QueryPurchasesParams, callback: QueryPurchasesCallback) =
        callback.onResponse(IapResult(), purchases.filter { it.isSubscription == params.isSubscription })
    fun queryPurchaseHistory(params: QueryPurchaseHistoryParams, callback: QueryPurchaseHistoryCallback) =
        callback.onResponse(IapResult(), purchases.filter { it.isSubscription == params.isSubscription })
    fun queryPurchaseByProductId(productId: String, onlyInactive: Boolean, reason: QueryPurchaseReason, callback: QueryPurchaseByProductCallback) =
        callback.onResponse(IapResult(), purchases.filter { it.productId == productId })
    fun queryHasSubscriptionProducts(callback: QuerySubscriptionProductsCallback) =
        callback.onResponse(IapResult(), purchases.any { it.isSubscription })
    fun queryProductDetails(productIds: List<String>, isSubscription: Boolean, callback: ResultAndListCallback<AbsIapProduct>) =
        callback.onResult(AbsResult(), productIds.map { AbsIapProduct(it) })
    fun queryProductDetailsCacheFirst(productId: String, loadImages: Boolean?, callback: QueryAbsIapProductCallback) =
        callback.onResponse(IapResult(), AbsIapProduct(productId), false, null)

    @Synchronized
    fun consumeProduct(isSubscription: Boolean, channelOrderId: String, listener: ConsumeIapProductListener) {
        val known = purchases.any { it.channelOrderId == channelOrderId }
        if (known) acknowledged.add(channelOrderId)
        listener.onConsumeFinished(if (known) AbsResult() else AbsResult(1, "1", "unknown purchase"))
    }

    fun queryUnAckEdOrderFromChannel(listener: QueryUnAckOrderListener) =
        listener.onQueryFinished(IapPaymentMethod.GOOGLE, AbsResult(), purchases.filter { it.channelOrderId !in acknowledged })

    /** Restores paid purchases that were never acknowledged. */
    fun getRestoreGoogleOrderService() = RestoreGoogleOrderService(this)

    class RestoreGoogleOrderService(private val store: GoogleIapExternalService) {
        fun startValidateIfNeeded() { store.gpListener?.let { store.queryUnAckEdOrderFromChannel(it) } }
    }

    /** The store's purchase step: unpaid unless the product was set paid. */
    fun getGoogleState(service: IapInternalService, activity: Activity?): BaseState = object : BaseState(service, PayState.PerformPay) {
        override fun execute(orderData: OrderData) {
            val paid = synchronized(this@GoogleIapExternalService) { orderData.productId in paidProducts }
            if (!paid) {
                finish(orderData, IapResult(206, 2061, "store purchase not paid"))
                return
            }
            val purchase = AbsIapChannelOrderData(
                orderData.productId, "GPA." + UUID.randomUUID(), orderData.isSubscription,
                purchaseToken = UUID.randomUUID().toString(),
            )
            purchases.add(purchase)
            orderData.absIapChannelOrderData = purchase
            IapCommonAbilitySupport.getInstance().getIapObserver().onChannelPayEnd(orderData, IapResult())
            next(orderData)
        }
    }
}

class PaymentServiceManager private constructor() {
    private val googleIapExternalService = GoogleIapExternalService()

    fun getGoogleIapExternalService() = googleIapExternalService

    companion object {
        private val instance = PaymentServiceManager()

        @JvmStatic
        fun get() = instance
    }
}
