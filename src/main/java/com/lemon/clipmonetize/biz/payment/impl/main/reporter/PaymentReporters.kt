/*
 * Builds the analytics events of the payment flow. The base class fills a fixed set of params from
 * the flow's payment info, an optional error and a recorded step duration. Each subclass fixes the
 * event name and may add its own params in its init block. The base property initializer runs
 * before a subclass init, so added keys always come after the shared ones in the ordered map.
 */
package com.lemon.clipmonetize.biz.payment.impl.main.reporter

import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.impl.main.PaymentTimeRecorder

/** One payment event: its name and params, from the flow's purchase and a step's result. */
open class PaymentFlowReporter(eventName: String, context: FlowContext, error: IAPError?, stepName: String, durationKey: String) {
    class Event(val eventName: String)

    val event = Event(eventName)

    /**
     * Missing values stay as null entries. Duration is null unless PaymentTimeRecorder has ended a
     * timing under durationKey; for example, a start at 1000 ms and an end at 1250 ms gives 250.
     */
    val params: MutableMap<String, Any?> = linkedMapOf(
        "step" to stepName,
        "product_id" to context.paymentInfo.productId,
        "product_type" to context.paymentInfo.productType.value,
        "order_id" to context.paymentInfo.orderInfo.orderId,
        "result_code" to error?.errorCode,
        "error_domain" to error?.errorDomain?.name,
        "error_message" to error?.errorMessage,
        "server_code" to error?.serverCode,
        "duration" to PaymentTimeRecorder.duration(durationKey),
    )
}

class CreateOrderReporter(
    flowContext: FlowContext,
    error: IAPError?,
    stepName: String,
    logId: String,
    requestCount: Int,
    paymentMode: String?,
) : PaymentFlowReporter("payment_create_order", flowContext, error, stepName, stepName) {
    init {
        params["log_id"] = logId
        params["request_count"] = requestCount
        params["payment_mode"] = paymentMode
    }
}

class QueryOrderStatusReporter(
    context: FlowContext,
    error: IAPError?,
    stepName: String,
    logId: String,
    pollCount: Int,
) : PaymentFlowReporter("payment_query_order", context, error, stepName, stepName) {
    init {
        params["log_id"] = logId
        params["poll_count"] = pollCount
    }
}

class PaymentResultReporter(context: FlowContext, error: IAPError, reportKey: String) :
    PaymentFlowReporter("payment_result", context, error, reportKey, reportKey)

class StepReporter(context: FlowContext, error: IAPError?, stepName: String) :
    PaymentFlowReporter("payment_step", context, error, stepName, stepName)
