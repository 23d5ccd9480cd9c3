/*
 * Declares the contract for a general IAP service. It extends IapService, overrides its members
 * and adds four of its own: an init that takes a Configuration and an IapVersion, a getVersion
 * accessor, a launchIapPay overload keyed by product id and a cache-first product query. The query
 * methods return nothing and deliver their results through a listener or callback argument. Only
 * the IapRequest-based launchIapPay has a body, and that body is empty.
 */
package com.bytedance.pipo.iap.solution.general.service

import android.app.Activity

import com.bytedance.pipo.iap.common.ability.IapRequest
import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver
import com.bytedance.pipo.iap.listenter.QueryChannelUserIdListener
import com.bytedance.pipo.iap.listenter.QueryUnAckOrderListener
import com.bytedance.pipo.iap.model.AbsIapChannelOrderData
import com.bytedance.pipo.iap.model.IapPaymentMethod
import com.bytedance.pipo.iap.solution.general.enums.IapVersion
import com.bytedance.pipo.payment.common.lib.callback.ProductInterceptor
import com.bytedance.pipo.payment.common.lib.configuration.Configuration
import com.bytedance.pipo.service.manager.iap.GetChannelConfigCallback
import com.bytedance.pipo.service.manager.iap.GetChannelConfigParams
import com.bytedance.pipo.service.manager.iap.IapService
import com.bytedance.pipo.service.manager.iap.QueryAbsIapProductCallback
import com.bytedance.pipo.service.manager.iap.QueryProductDetailsCallback
import com.bytedance.pipo.service.manager.iap.QueryPurchaseHistoryCallback
import com.bytedance.pipo.service.manager.iap.QueryPurchaseHistoryParams
import com.bytedance.pipo.service.manager.iap.QueryPurchasesCallback
import com.bytedance.pipo.service.manager.iap.QueryPurchasesParams
import com.bytedance.pipo.service.manager.iap.QuerySubscriptionProductsCallback
import com.bytedance.pipo.service.manager.iap.google.ConsumeIapProductListener

interface GeneralIapService : IapService {
    fun init(configuration: Configuration, version: IapVersion)

    fun getVersion(): IapVersion

    override fun hasInitialized(): Boolean

    override fun setProductInterceptor(interceptor: ProductInterceptor)

    override fun getChannelUserId(paymentMethod: IapPaymentMethod, listener: QueryChannelUserIdListener)

    override fun addIapObserver(observer: IapObserver)

    override fun removeIapObserver(observer: IapObserver)

    override fun isSupportIapChannel(paymentMethod: IapPaymentMethod): Boolean

    /**
     * feature is nullable, so implementations must handle a null feature string.
     */
    override fun isFeatureSupported(paymentMethod: IapPaymentMethod, feature: String?): Boolean

    override fun getRiskInfo(): Map<String, String>

    /**
     * The default body is empty, so an implementation that does not override this overload does
     * nothing for request-based launches; the productId overload below has no default and must be
     * implemented.
     */
    override fun launchIapPay(
        activity: Activity,
        paymentMethod: IapPaymentMethod,
        request: IapRequest,
        iapObserver: IapObserver?,
    ) {
    }

    /**
     * Identifies the item by productId and requires a non-null observer, unlike the IapRequest
     * form, where iapObserver is nullable.
     */
    fun launchIapPay(
        activity: Activity,
        paymentMethod: IapPaymentMethod,
        productId: String,
        iapObserver: IapObserver
    )

    /**
     * Takes a whole list of SKUs in one call; enableExtraReport is passed through to the
     * implementation, and the results come back through callback.
     */
    override fun queryProductDetails(
        paymentMethod: IapPaymentMethod,
        skuList: List<String>,
        enableExtraReport: Boolean,
        callback: QueryProductDetailsCallback
    )

    override fun querySubscriptionProducts(
        paymentMethod: IapPaymentMethod,
        callback: QuerySubscriptionProductsCallback
    )

    override fun queryPurchases(
        paymentMethod: IapPaymentMethod,
        params: QueryPurchasesParams,
        callback: QueryPurchasesCallback
    )

    override fun queryPurchaseHistory(
        paymentMethod: IapPaymentMethod,
        params: QueryPurchaseHistoryParams,
        callback: QueryPurchaseHistoryCallback
    )

    override fun onAppResume()

    override fun queryUnAckOrder(paymentMethod: IapPaymentMethod, listener: QueryUnAckOrderListener)

    /**
     * orderData and authenticAlter are both nullable, so implementations must accept either being
     * absent.
     */
    override fun continueUnAckOrder(
        paymentMethod: IapPaymentMethod,
        orderData: AbsIapChannelOrderData?,
        authenticAlter: String?
    )

    /**
     * Returns nothing; the channel configuration arrives later through callback.
     */
    override fun getChannelConfigAsync(
        paymentMethod: IapPaymentMethod,
        params: GetChannelConfigParams,
        callback: GetChannelConfigCallback
    )

    override fun jumpToSubscriptionManagerPage(paymentMethod: IapPaymentMethod)

    /**
     * Unlike jumpToSubscriptionManagerPage, this needs the productId and skuType of one specific
     * subscription.
     */
    override fun jumpToNotExpiredSubscriptionManagerPage(
        paymentMethod: IapPaymentMethod,
        productId: String,
        skuType: String
    )

    /**
     * 优先从 IAP SDK 内部缓存中获取商品信息。
     */
    fun queryProductDetailsCacheFirst(
        paymentMethod: IapPaymentMethod,
        productId: String,
        enableExtraReport: Boolean,
        saCallback: QueryAbsIapProductCallback
    )

    /**
     * 消费道具
     *
     * @param paymentMethod      渠道支付首选项
     * @param isUnbundled        是否是消耗品，Google 专用
     * @param extraInfo          消耗道具需要的额外信息，如 GoogleOrderExtraInfo
     * @param consumeIapListener 消耗结果回调
     */
    override fun consumeProduct(
        paymentMethod: IapPaymentMethod,
        isUnbundled: Boolean,
        extraInfo: String,
        consumeIapListener: ConsumeIapProductListener
    )
}
