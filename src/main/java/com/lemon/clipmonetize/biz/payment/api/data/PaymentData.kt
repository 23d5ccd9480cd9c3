package com.lemon.clipmonetize.biz.payment.api.data

/** What is bought: a subscription, or consumables such as credits; value is the server's trade_type. */
enum class ProductType(val value: String) {
    subscription("subscription"),
    consumables("consumables");

    fun isConsumables(): Boolean = this == consumables
}

/** Where a payment error comes from. */
enum class ErrorDomain {
    CLIENT,
    SERVER,
    NETWORK,
}

/** Outcome codes of a payment; only SUCCESS is a paid order. */
enum class IAPErrorCode(val code: Int) {
    SUCCESS(0),
    UNKNOWN_ERROR(1),
    PARAMETER_ERROR(2),
    INITIALIZED_ERROR(3),
    REPEAT_PAYMENT_ERROR(4),
    EMPTY_SERVER_DATA(5),
    ORDER_FAILURE(6),
    EMPTY_PAYCONTEXT_DATA(7),
    CHANNEL_ERROR(8),
    USER_CANCEL(11),
    QUERY_PENDING(9),
    QUERY_FAILURE(10),
}

/**
 * The result of a payment step, success included (code SUCCESS), with where it failed and what
 * the server said; extra carries the step's data on to the next steps and the reports.
 */
class IAPError(
    val iapCode: IAPErrorCode,
    val errorDomain: ErrorDomain? = null,
    val errorMessage: String? = null,
    val taskName: String = "",
    val serverCode: String? = null,
    val serverMessage: String? = null,
    extra: Map<String, Any?> = emptyMap(),
) {
    val errorCode: Int get() = iapCode.code

    val extra: MutableMap<String, Any?> = LinkedHashMap(extra)

    fun putAll(data: Map<String, Any?>) {
        extra.putAll(data)
    }

    override fun toString(): String =
        "IAPError(code=$iapCode, domain=$errorDomain, message=$errorMessage, task=$taskName, serverCode=$serverCode)"
}

/** The store channel and the trade paths of the payment service. */
class ChannelPayConfig(
    val payType: PaymentChannelType,
    val initTradePath: String,
    val queryTradePath: String,
    val version: Int,
    val districtId: Int,
)

/** What the caller of a purchase asks for. */
data class PaymentCallParams(
    val productId: String,
    val productType: ProductType,
    val skuId: String? = null,
    val preOrderCallParams: PreOrderCallParams? = null,
    val extraParams: Map<String, Any?>? = null,
    val channelType: PaymentChannelType = PaymentChannelType.IAP,
)

/** Fields of the create-order request that the caller sets. */
data class PreOrderCallParams(
    val scene: String? = null,
    val payChannel: String? = null,
    val benefitTarget: String? = null,
    val isTrial: Boolean? = null,
    val groupId: String? = null,
    val totalAmount: Long? = null,
    val goodsType: String? = null,
    val goodsIdStr: String? = null,
    val extraParams: Map<String, Any?>? = null,
    val extra: String? = null,
    val pmsTrade: String? = null,
    val consumablesType: String? = null,
    val consumablesId: String? = null,
)

/** The order as the server created and reported it. */
open class OrderInfo {
    var orderId: String? = null
    var externalOrderId: String? = null
    var subscriptionId: String? = null
    var orderStatus: String? = null
    var queryResponseJson: String? = null
    var targetId: String? = null
    var orderExtra: String? = null
    var paymentMode: String? = null
}

/** One purchase as it goes through the payment steps. */
class PaymentInfo(
    val productId: String,
    val productType: ProductType,
    val skuId: String?,
    val preOrderCallParams: PreOrderCallParams?,
    val extraParams: Map<String, Any?>?,
    val channelType: PaymentChannelType,
    val orderInfo: OrderInfo,
) {
    /** A stored order to pay instead of creating one, as the server's create-order data. */
    var orderJson: String? = null

    /** Set when an extension creates the order itself instead of the create-order request. */
    var customOrderType: String? = null

    fun updateExtendConfig(config: Map<String, Any?>) {
        (config["custom_order_type"] as? String)?.let { customOrderType = it }
    }
}

/** The end of a purchase for its caller. */
class PaymentCallResult(val paymentInfo: PaymentInfo, val error: IAPError) {
    val orderInfo: OrderInfo get() = paymentInfo.orderInfo

    val isSuccess: Boolean get() = error.iapCode == IAPErrorCode.SUCCESS
}

interface PaymentFlowCallback {
    fun onTaskStart(taskName: String) {}
    fun onTaskFinish(taskName: String, error: IAPError) {}
    fun onResult(result: PaymentCallResult)
}

interface PaymentFlowChain {
    fun startFlow()
    fun setCallback(cb: PaymentFlowCallback): PaymentFlowChain
}
