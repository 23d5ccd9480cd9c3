package com.lemon.clipmonetize.biz.payment.api

import com.lemon.clipmonetize.biz.payment.api.data.PaymentChannelType

/**
 * The payment module: its store connection and the store pages it opens.
 */
interface IPaymentService {
    fun initialize()

    /** Version of the store's payment methods, sent with price list requests. */
    fun getPayMethodVersion(): String

    /** Whether the store's billing is reachable on this device. */
    fun isGpAvailable(): Boolean

    /** Opens the store's page where the user manages the subscription of [appId]. */
    fun navigateToAppSubscription(channel: PaymentChannelType, appId: String)
}
