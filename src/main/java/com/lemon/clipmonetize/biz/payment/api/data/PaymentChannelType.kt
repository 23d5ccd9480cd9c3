package com.lemon.clipmonetize.biz.payment.api.data

/**
 * How a purchase is paid: the app store's in-app purchase.
 */
enum class PaymentChannelType {
    IAP,
}
