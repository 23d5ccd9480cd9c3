package com.lemon.clipmonetize.biz.payment.impl.service

import android.content.Intent
import android.net.Uri
import com.lemon.clipmonetize.biz.payment.api.HistorySubscriptionResult
import com.lemon.clipmonetize.biz.payment.api.IIosSubscriptionService
import com.lemon.clipmonetize.biz.payment.api.IPaymentService
import com.lemon.clipmonetize.biz.payment.api.data.PaymentChannelType
import com.lemon.clipmonetize.biz.payment.data.channel.PaymentChannelManager
import com.lemon.lv.clipmonetize.platform.PlatformService

/**
 * The payment module on Android: Google Play's billing, and its subscriptions page.
 */
class PaymentServiceImpl : IPaymentService {
    /** Registers Google Play's billing as the store channel of IAP purchases. */
    override fun initialize() {
        PaymentChannelManager.register(PaymentChannelType.IAP, iapChannel)
    }

    private companion object {
        val iapChannel by lazy { IapPaymentChannel() }
    }

    /** Version of Google Play's payment methods that the price lists are asked for. */
    override fun getPayMethodVersion(): String = "v3"

    override fun isGpAvailable(): Boolean = true

    /** Opens Google Play's page of the user's subscription to [appId] of this app. */
    override fun navigateToAppSubscription(channel: PaymentChannelType, appId: String) {
        val platform = PlatformService.getInstance()
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
            .appendQueryParameter("package", platform.context.packageName)
            .apply { if (appId.isNotEmpty()) appendQueryParameter("sku", appId) }
            .build()
        val from = platform.topActivity
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (from != null) from.startActivity(intent)
        else platform.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The iOS store's subscription history; an Android device has none. */
class IosSubscriptionServiceImpl : IIosSubscriptionService {
    override fun getHistorySubscription(): HistorySubscriptionResult? = null
}
