package com.lemon.clipmonetize.biz.payment.api

/**
 * The subscriptions that the iOS store holds for the user, sent with price list requests there.
 */
interface IIosSubscriptionService {
    fun getHistorySubscription(): HistorySubscriptionResult?
}
