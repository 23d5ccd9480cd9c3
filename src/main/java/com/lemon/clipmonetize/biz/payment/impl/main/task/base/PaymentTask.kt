/*
 * Defines what a payment step must provide and implements the store payment step, then lists the
 * steps in the order a purchase runs them. Each task says whether it applies, yields a PayResult
 * when awaited, and builds a reporter for an outcome. The store step only picks the channel
 * registered for the purchase's channel type and hands it the whole flow context.
 */
package com.lemon.clipmonetize.biz.payment.impl.main.task.base

import com.lemon.clipmonetize.biz.payment.api.data.ErrorDomain
import com.lemon.clipmonetize.biz.payment.api.data.IAPError
import com.lemon.clipmonetize.biz.payment.api.data.IAPErrorCode
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.data.PayResult
import com.lemon.clipmonetize.biz.payment.data.channel.PaymentChannelManager
import com.lemon.clipmonetize.biz.payment.impl.main.reporter.PaymentFlowReporter
import com.lemon.clipmonetize.biz.payment.impl.main.reporter.StepReporter
import com.lemon.clipmonetize.biz.payment.impl.main.task.CreateOrderTask
import com.lemon.clipmonetize.biz.payment.impl.main.task.QueryOrderTask

/** One step of the payment flow. */
interface PaymentTask {
    val name: String

    fun shouldExecute(flowContext: FlowContext): Boolean

    suspend fun process(flowContext: FlowContext): PayResult

    fun createReporter(context: FlowContext, error: IAPError?): PaymentFlowReporter
}

/**
 * Pays the created order in the store, through the channel of the purchase's type.
 */
class StorePayTask : PaymentTask {
    override val name = "store_pay"

    override fun shouldExecute(flowContext: FlowContext) = true

    override suspend fun process(flowContext: FlowContext): PayResult {
        // If no channel is registered for the type, a client CHANNEL_ERROR is returned instead,
        // with the type's name in the extra map for reporting.
        val channel = PaymentChannelManager.getChannel(flowContext.paymentInfo.channelType)
            ?: return PayResult(
                IAPError(IAPErrorCode.CHANNEL_ERROR, ErrorDomain.CLIENT, "no payment channel", name),
                mutableMapOf("channel" to flowContext.paymentInfo.channelType.name),
            )
        return channel.pay(flowContext)
    }

    override fun createReporter(context: FlowContext, error: IAPError?): PaymentFlowReporter =
        StepReporter(context, error, name)
}

/** The steps of a purchase: create the order, pay it in the store, then wait for the server. */
object OverseaPaymentTaskFactory {
    /**
     * Each call builds new task instances in a new list, so no task state is shared between
     * purchases.
     */
    fun createTasks(): List<PaymentTask> = listOf(CreateOrderTask(), StorePayTask(), QueryOrderTask())
}

object ProdPaymentTaskFactory {
    fun createTasks(): List<PaymentTask> = listOf(CreateOrderTask(), StorePayTask(), QueryOrderTask())
}
