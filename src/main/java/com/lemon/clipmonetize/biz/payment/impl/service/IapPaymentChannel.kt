/*
 * Pays an order through the IAP SDK's GOOGLE method. pay builds the SDK request from the flow's
 * payment info, suspends until the SDK's observer reports, and maps that outcome to a PayResult.
 * getExtraParams separately exposes the SDK's risk info as JSON. Both use one provider, which by
 * default is initialised once when the channel is built.
 */
package com.lemon.clipmonetize.biz.payment.impl.service

import com.bytedance.pipo.iap.common.ability.IapRequest
import com.bytedance.pipo.iap.common.ability.IapResult
import com.bytedance.pipo.iap.common.ability.interfaze.IapObserver
import com.bytedance.pipo.iap.common.ability.model.OrderData
import com.bytedance.pipo.iap.model.IapPaymentMethod
import com.bytedance.pipo.iap.service.provider.IapServiceProvider
import com.lemon.clipmonetize.biz.payment.api.data.ErrorDomain
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.api.data.PaymentInfo
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.data.PayResult
import com.lemon.clipmonetize.biz.payment.data.channel.PaymentChannel
import com.lemon.clipmonetize.biz.payment.impl.extend.ExtendOrderInfo
import com.lemon.lv.clipmonetize.platform.PlatformService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

/**
 * Google Play's billing through the IAP SDK: pays the created order with its pipo context and
 * waits for the store and the receipt check to finish.
 */
class IapPaymentChannel(private val provider: IapServiceProvider = IapServiceProvider().apply { init() }) : PaymentChannel {
    override suspend fun pay(context: FlowContext): PayResult {
        val info = context.paymentInfo
        // The sku id wins over the product id when it is set. A missing order id is sent as an
        // empty string. The pipo context is sent only when the order info is an ExtendOrderInfo,
        // else null.
        val request = IapRequest(
            productId = info.skuId ?: info.productId,
            orderId = info.orderInfo.orderId ?: "",
            isSubscription = context.isVip,
            pipoContext = (info.orderInfo as? ExtendOrderInfo)?.pipoContext,
        )
        // The store's purchase sheet opens over the app's current page.
        val activity = PlatformService.getInstance().topActivity
            ?: return PayResult(IAPError(IAPErrorCode.CHANNEL_ERROR, ErrorDomain.CLIENT, "no activity", "store_pay"))
        val result = suspendCancellableCoroutine { cont ->
            provider.launchIapPay(activity, IapPaymentMethod.GOOGLE, request, object : IapObserver {
                override fun onPayFinished(order: OrderData?, result: IapResult) {
                    // The isActive check stops a callback that arrives after cancellation, or a
                    // second callback, from resuming the continuation again, which would throw.
                    if (cont.isActive) cont.resume(result)
                }
            })
        }
        if (result.isSuccess) return PayResult(IAPError(IAPErrorCode.SUCCESS, taskName = "store_pay"))
        // On failure the SDK's message, code and detail code go into the error, and the raw code
        // and detail code are also kept in the extra map.
        val error = IAPError(
            IAPErrorCode.CHANNEL_ERROR, ErrorDomain.CLIENT, result.message, "store_pay",
            result.code.toString(), result.detailCode,
        )
        return PayResult(error, mutableMapOf("pipo_code" to result.code, "pipo_detail_code" to result.detailCode))
    }

    override fun getExtraParams(info: PaymentInfo): JsonObject = buildJsonObject {
        put("pipo_iap_info", buildJsonObject {
            // Each risk value becomes a JSON primitive, e.g.
            // {"pipo_iap_info":{"risk_info":{"k":"v"}}}.
            put("risk_info", JsonObject(provider.getRiskInfo().mapValues { JsonPrimitive(it.value) }))
        })
    }
}
