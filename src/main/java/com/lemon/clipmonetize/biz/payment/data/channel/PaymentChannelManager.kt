package com.lemon.clipmonetize.biz.payment.data.channel

import com.lemon.clipmonetize.biz.payment.api.data.PaymentChannelType
import com.lemon.clipmonetize.biz.payment.api.data.PaymentInfo
import com.lemon.clipmonetize.biz.payment.data.FlowContext
import com.lemon.clipmonetize.biz.payment.data.PayResult
import kotlinx.serialization.json.JsonObject

/** A store through which an order is paid. */
interface PaymentChannel {
    /** Pays the created order in the store. */
    suspend fun pay(context: FlowContext): PayResult

    /** What the channel adds to the create-order request, e.g. "pipo_iap_info". */
    fun getExtraParams(info: PaymentInfo): JsonObject?
}

/**
 * The payment channels, by type; the payment module registers each store it can pay through.
 */
object PaymentChannelManager {
    private val channels = HashMap<PaymentChannelType, PaymentChannel>()

    @Synchronized
    fun register(type: PaymentChannelType, channel: PaymentChannel) {
        channels[type] = channel
    }

    @Synchronized
    fun getChannel(type: PaymentChannelType): PaymentChannel? = channels[type]
}
