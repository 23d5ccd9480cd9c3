/*
 * Closes out a failed purchase: it reports the fail status with the elapsed time, lets
 * handlePurchaseFailed process the result, then sets the purchase status to false.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CreditsPaywallStatusActionName
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallResult
import com.lemon.clipmonetize.infra.utils.System

internal suspend fun CreditsPaywallPageViewModel.onPurchaseFail(
    startTime: Long,
    result: PaymentCallResult,
) {
    reportCreditsStatus(CreditsPaywallStatusActionName.PAY_FAIL, duration = System.currentTimeMillis() - startTime)
    handlePurchaseFailed(result)
    // The purchase status is reset only after failure handling returns.
    dispatch(CreditsPaywallPageIntent.ChangePurchaseStatus(false))
}
