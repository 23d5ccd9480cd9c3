/*
 * Closes out a successful purchase: it reports success with the elapsed time, sets the purchase
 * status to false, then passes the result and product to handlePurchaseSuccess.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CreditsPaywallStatusActionName
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallResult
import com.lemon.clipmonetize.biz.product_service.ProductInfo
import com.lemon.clipmonetize.infra.utils.System

internal suspend fun CreditsPaywallPageViewModel.onPurchaseSuccess(
    startTime: Long,
    info: ProductInfo,
    purchaseResult: PaymentCallResult,
) {
    // purchase success
    reportCreditsStatus(CreditsPaywallStatusActionName.PAY_SUCCESS, duration = System.currentTimeMillis() - startTime)
    // Unlike cancel and fail, here the status is reset before the result is handled.
    dispatch(CreditsPaywallPageIntent.ChangePurchaseStatus(false))
    handlePurchaseSuccess(purchaseResult, info)
}
