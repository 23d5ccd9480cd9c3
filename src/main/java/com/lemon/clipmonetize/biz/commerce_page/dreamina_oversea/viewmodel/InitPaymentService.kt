/*
 * Fetches the payment service from ServiceManager and initializes it.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import com.lemon.clipmonetize.biz.payment.api.IPaymentService
import com.lemon.clipmonetize.infra.spi.ServiceManager

internal fun CreditsPaywallPageViewModel.initPaymentService() {
    // If no service is registered, the function returns early and payment stays uninitialized.
    val service = ServiceManager.getService(IPaymentService::class) as IPaymentService? ?: return
    service.initialize()
}
