// Stand-in for the IAP SDK's service interfaces and callbacks (store billing SDK, not available here).
@file:JvmName("IapServices")
package com.bytedance.pipo.service.manager.iap

import android.app.Activity
import com.bytedance.pipo.iap.common.ability.IapRequest
import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver
import com.bytedance.pipo.iap.listenter.QueryChannelUserIdListener
import com.bytedance.pipo.iap.listenter.QueryUnAckOrderListener
import com.bytedance.pipo.iap.model.AbsIapChannelOrderData
import com.bytedance.pipo.iap.model.AbsIapProduct
import com.bytedance.pipo.iap.model.IapPaymentMethod
import com.bytedance.pipo.payment.common.lib.callback.ProductInterceptor
import com.bytedance.pipo.service.manager.iap.google.ConsumeIapProductListener

fun interface ChannelInAppMessageCallback { fun onResult(result: IapResult) }
fun interface GetChannelConfigCallback { fun onResult(result: IapResult, config: String?) }
class GetChannelConfigParams(val keys: List<String> = emptyList())
@JvmSuppressWildcards
fun interface QueryAbsIapProductCallback {
    fun onResponse(result: IapResult, product: AbsIapProduct?, fromCache: Boolean?, extra: Map<String, String>?)
}
@JvmSuppressWildcards
fun interface QueryProductDetailsCallback { fun onResponse(result: IapResult, products: List<AbsIapProduct>?) }
@JvmSuppressWildcards
fun interface QueryPurchaseByProductCallback { fun onResponse(result: IapResult, purchases: List<AbsIapChannelOrderData>?) }
@JvmSuppressWildcards
fun interface QueryPurchaseHistoryCallback { fun onResponse(result: IapResult, purchases: List<AbsIapChannelOrderData>?) }
class QueryPurchaseHistoryParams(val isSubscription: Boolean = false)
enum class QueryPurchaseReason { RESTORE, PURCHASE }
@JvmSuppressWildcards
fun interface QueryPurchasesCallback { fun onResponse(result: IapResult, purchases: List<AbsIapChannelOrderData>?) }
class QueryPurchasesParams(val isSubscription: Boolean = false)
fun interface QuerySubscriptionProductsCallback { fun onResponse(result: IapResult, hasSubscription: Boolean?) }

@JvmSuppressWildcards
interface IapService {
    fun hasInitialized(): Boolean
    fun setProductInterceptor(interceptor: ProductInterceptor)
    fun getChannelUserId(paymentMethod: IapPaymentMethod, listener: QueryChannelUserIdListener)
    fun addIapObserver(observer: IapObserver)
    fun removeIapObserver(observer: IapObserver)
    fun isSupportIapChannel(paymentMethod: IapPaymentMethod): Boolean
    fun isFeatureSupported(paymentMethod: IapPaymentMethod, feature: String?): Boolean
    fun getRiskInfo(): Map<String, String>
    fun launchIapPay(activity: Activity, paymentMethod: IapPaymentMethod, request: IapRequest, iapObserver: IapObserver?)
    fun queryProductDetails(paymentMethod: IapPaymentMethod, skuList: List<String>, enableExtraReport: Boolean, callback: QueryProductDetailsCallback)
    fun querySubscriptionProducts(paymentMethod: IapPaymentMethod, callback: QuerySubscriptionProductsCallback)
    fun queryPurchases(paymentMethod: IapPaymentMethod, params: QueryPurchasesParams, callback: QueryPurchasesCallback)
    fun queryPurchaseHistory(paymentMethod: IapPaymentMethod, params: QueryPurchaseHistoryParams, callback: QueryPurchaseHistoryCallback)
    fun onAppResume()
    fun queryUnAckOrder(paymentMethod: IapPaymentMethod, listener: QueryUnAckOrderListener)
    fun continueUnAckOrder(paymentMethod: IapPaymentMethod, orderData: AbsIapChannelOrderData?, authenticAlter: String?)
    fun getChannelConfigAsync(paymentMethod: IapPaymentMethod, params: GetChannelConfigParams, callback: GetChannelConfigCallback)
    fun jumpToSubscriptionManagerPage(paymentMethod: IapPaymentMethod)
    fun jumpToNotExpiredSubscriptionManagerPage(paymentMethod: IapPaymentMethod, productId: String, skuType: String)
    fun consumeProduct(paymentMethod: IapPaymentMethod, isUnbundled: Boolean, extraInfo: String, consumeIapListener: ConsumeIapProductListener)
}

interface IapExternalService : IapService {
    fun init()
    fun showInAppMessages(method: IapPaymentMethod, activity: Activity, callback: ChannelInAppMessageCallback): IapResult
    fun queryPurchaseByProductId(productId: String, onlyInactive: Boolean, queryReason: QueryPurchaseReason, callback: QueryPurchaseByProductCallback)
    fun continueUnAckOrder(paymentMethod: IapPaymentMethod, purchase: AbsIapChannelOrderData)
    fun queryProductDetailsCacheFirst(paymentMethod: IapPaymentMethod, productId: String, loadImages: Boolean?, callback: QueryAbsIapProductCallback)
}
