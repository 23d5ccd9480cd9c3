// Stand-in for the IAP SDK's request, result and shared services (store billing SDK, not available here).
package com.bytedance.pipo.iap.common.ability

import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver
import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.iap.common.ability.model.api.entity.BaseResponse
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptData
import com.bytedance.pipo.iap.common.ability.model.api.entity.ValidateReceiptRequest
import com.bytedance.pipo.iap.common.ability.model.api.entity.VerifyStatus
import com.bytedance.pipo.iap.model.AbsResult
import com.bytedance.pipo.payment.common.lib.callback.ApiCallback
import com.bytedance.pipo.payment.common.lib.callback.ProductInterceptor
import com.bytedance.pipo.service.manager.PaymentServiceManager
import java.util.concurrent.CopyOnWriteArrayList

/** What the app asks the store to pay: the product and the server order's pipo context. */
open class IapRequest(
    var productId: String = "",
    var orderId: String = "",
    var merchantId: String = "",
    var uid: String = "",
    var isSubscription: Boolean = false,
    @JvmField var pipoContext: String? = null,
) {
    @JvmField var pipoContextDecryptErrorMessage: String? = null
    @JvmField var oldSubSubscribeToken: String? = null
    @JvmField var replaceSkusProrationMode: Int = 0
    var countryOrRegion: String = ""
    var traceId: String = ""
    var channelOfferId: String? = null
    var gpChangeType: String? = null
}

class ErrorGuide(val errorCode: String, val errorMessage: String, val guideLink: String)

class IapResult(var code: Int = 0, var detailCode: String? = "0", var message: String? = "success") {
    var verifyStatus: String? = null
    var errorGuide: ErrorGuide? = null

    constructor(code: Int, detailCode: Int, message: String?) : this(code, detailCode.toString(), message)

    constructor(code: Int, message: String?) : this(code, code.toString(), message)

    val isSuccess: Boolean get() = code == 0

    fun getErrorGuideForUser() = errorGuide

    fun f(code: Int) { this.code = code }

    fun g(verifyStatus: String?) { this.verifyStatus = verifyStatus }

    override fun toString() = "IapResult(code=$code, detailCode=$detailCode, message=$message)"

    companion object {
        @JvmStatic
        fun defaultResult() = IapResult()

        @JvmStatic
        fun a(result: AbsResult) = IapResult(result.code, result.detailCode, result.message)
    }
}

/** Hands every callback on to the registered observers and to the order's own observer. */
class IapObserverHub : IapObserver {
    private val observers = CopyOnWriteArrayList<IapObserver>()

    fun addIapObserver(observer: IapObserver) { if (!observers.contains(observer)) observers.add(observer) }
    fun removeIapObserver(observer: IapObserver) { observers.remove(observer) }

    private fun each(order: OrderData?, call: (IapObserver) -> Unit) {
        observers.forEach(call)
        order?.iapObserver?.let { if (!observers.contains(it)) call(it) }
    }

    override fun onInitStart(method: com.bytedance.pipo.iap.model.IapPaymentMethod) = each(null) { it.onInitStart(method) }
    override fun onInitResult(method: com.bytedance.pipo.iap.model.IapPaymentMethod, result: IapResult) =
        each(null) { it.onInitResult(method, result) }
    override fun onPayStateUpdated(order: OrderData?, result: IapResult) = each(order) { it.onPayStateUpdated(order, result) }
    override fun onPayFinished(order: OrderData?, result: IapResult) {
        order?.isFinished = true
        each(order) { it.onPayFinished(order, result) }
    }
    override fun onChannelPayEnd(order: OrderData, result: IapResult) = each(order) { it.onChannelPayEnd(order, result) }
    override fun onValidateReceiptStart(order: OrderData) = each(order) { it.onValidateReceiptStart(order) }
    override fun onValidateReceiptEnd(order: OrderData, result: IapResult) = each(order) { it.onValidateReceiptEnd(order, result) }
}

class ProductManager {
    var productInterceptor: ProductInterceptor? = null
}

/**
 * The payment platform's receipt check. j: validates a receipt against the store's record; only
 * a purchase the store holds as paid is answered SUCCESS.
 */
class IapApiService {
    fun j(channelId: String?, request: ValidateReceiptRequest, callback: ApiCallback<BaseResponse<ValidateReceiptData>>) {
        val info = request.info
        val paid = PaymentServiceManager.get().getGoogleIapExternalService().isPaid(info.channelOrderId, info.purchaseToken)
        val status = if (paid) VerifyStatus.SUCCESS else VerifyStatus.FAIL
        val data = ValidateReceiptData(
            errorCode = if (paid) "0" else "2141",
            errorMessage = if (paid) "" else "purchase not paid",
            verifyStatus = status.name,
            merchantUserId = info.merchantUserId,
            pipoTradeOrderId = info.tradeOrderId,
        )
        // A verified purchase is reported to the app's server, which then counts its order as paid.
        if (paid && info.tradeOrderId.isNotEmpty()) CommerceEndpoints.payOrder(info.tradeOrderId)
        callback.onSuccess(BaseResponse(0, "", data))
    }
}

class IapCommonAbilitySupport private constructor() {
    private val iapObserver = IapObserverHub()
    private val productManager = ProductManager()
    private val apiService = IapApiService()

    fun getIapObserver() = iapObserver
    fun getProductManager() = productManager
    fun d() = apiService

    companion object {
        private val instance = IapCommonAbilitySupport()

        @JvmStatic
        fun getInstance() = instance
    }
}
