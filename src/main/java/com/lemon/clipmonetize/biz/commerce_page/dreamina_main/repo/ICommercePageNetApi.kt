package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.repo

import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.PaymentRecordResponseOversea
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.SubscriptionChangePlanInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.SubscriptionInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.UserCreditHistory

/**
 * The commerce pages' server calls: subscription, change of plan, cancel, trade records and the
 * credits history.
 */
interface ICommercePageNetApi {
    /** Which records of the credits history: all, spent or earned; value is the server's history_type. */
    enum class UserCreditHistoryType(val value: Int?) {
        ALL(null),
        INCOME(1),
        EXPENSE(2),
    }

    suspend fun getSubscriptionInfoOversea(): SubscriptionInfo?

    suspend fun getSubscriptionChangePlanInfo(currentPlanId: String): SubscriptionChangePlanInfo?

    suspend fun subscriptionUnsign(subscribeId: String): Boolean

    suspend fun getPaymentHistoryOversea(cursor: Long?): PaymentRecordResponseOversea?

    suspend fun getUserCreditHistory(type: UserCreditHistoryType, cursor: String?): UserCreditHistory?
}
