/*
 * Closes out a cancelled purchase: it reports the cancel status with the elapsed time, reports the
 * result, then sets the purchase status to false.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CreditsPaywallStatusActionName
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallResult
import com.lemon.clipmonetize.infra.utils.System

internal suspend fun CreditsPaywallPageViewModel.onPurchaseCancel(
    startTime: Long,
    result: PaymentCallResult,
) {
    // Duration counts from startTime: a start of 1000 and a current time of 4500 give 3500.
    reportCreditsStatus(CreditsPaywallStatusActionName.PAY_CANCEL, duration = System.currentTimeMillis() - startTime)
    reportPurchaseCancel(result)
    dispatch(CreditsPaywallPageIntent.ChangePurchaseStatus(false))
}
