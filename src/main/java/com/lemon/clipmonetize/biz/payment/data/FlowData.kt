package com.lemon.clipmonetize.biz.payment.data

import com.lemon.clipmonetize.biz.payment.api.data.ChannelPayConfig
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.api.data.OrderInfo
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallParams
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallResult
import com.lemon.clipmonetize.biz.payment.api.data.PaymentInfo
import com.lemon.clipmonetize.biz.payment.api.data.ProductType
import com.lemon.clipmonetize.infra.spi.ServiceManager

/** Path and attempts of the create-order request. */
class RequestConfig(val path: String, val retryCount: Int)

/**
 * What the payment steps share: the purchase, the channel's trade paths, the data each step
 * leaves for the next, and whether a step ended the flow early.
 */
class FlowContext(
    val paymentInfo: PaymentInfo,
    val channelConfig: ChannelPayConfig,
    val sharedData: MutableMap<String, Any?>,
    var isTerminated: Boolean,
) {
    /** Whether the created order is a VIP (subscription) order. */
    var isVip: Boolean = false
        private set

    val requestConfig: RequestConfig get() = RequestConfig(channelConfig.initTradePath, CREATE_ORDER_ATTEMPTS)

    fun updateVip(isVip: Boolean) {
        this.isVip = isVip
    }

    companion object {
        private const val CREATE_ORDER_ATTEMPTS = 3
    }
}

/** The outcome of one payment step and the data it adds. */
class PayResult(val error: IAPError, val extraInfo: MutableMap<String, Any?> = mutableMapOf()) {
    val isSuccess: Boolean get() = error.iapCode == IAPErrorCode.SUCCESS
}

/** A purchase's info, its order info made by the payment extension when one is registered. */
fun createPaymentInfo(params: PaymentCallParams): PaymentInfo = PaymentInfo(
    productId = params.productId,
    productType = params.productType,
    skuId = params.skuId,
    preOrderCallParams = params.preOrderCallParams,
    extraParams = params.extraParams,
    channelType = params.channelType,
    orderInfo = ServiceManager.getService(IExtendApi::class)?.createNewOrderInfo() ?: OrderInfo(),
)

fun createPaymentCallResult(info: PaymentInfo, error: IAPError): PaymentCallResult = PaymentCallResult(info, error)

/**
 * The app's part of the payment flow: its trade paths, the order fields it adds and reads, and
 * orders it makes itself.
 */
interface IExtendApi {
    suspend fun injectCreateOrderParams(params: MutableMap<String, Any?>, info: PaymentInfo)

    fun getPayConfig(): ChannelPayConfig

    fun createNewOrderInfo(): OrderInfo

    fun customSKUVerify(skuId: String?): Boolean = !skuId.isNullOrEmpty()

    fun convertProductId(productType: ProductType?, productId: String?): String? = productId

    fun parseCreateOrderResponse(responseJson: String, info: PaymentInfo)

    fun parseTradeQueryResponse(responseJson: String, info: PaymentInfo)

    fun createOrder(context: FlowContext): PayResult

    /** Config that changes how orders are made, e.g. custom_order_type. */
    fun getExtendConfig(): Map<String, Any?> = emptyMap()

    fun getCreateOrderPath(productType: ProductType, groupId: String?): String = getPayConfig().initTradePath

    /** An order made by the extension instead of the create-order request. */
    suspend fun createCustomOrder(context: FlowContext): PayResult = createOrder(context)

    fun isVip(paymentMode: String?): Boolean = paymentMode == ProductType.subscription.value

    /** A query-order answer updates the order's status, ids and raw answer. */
    fun reportQueryOrderResponse(responseJson: String, info: PaymentInfo) = parseTradeQueryResponse(responseJson, info)
}
