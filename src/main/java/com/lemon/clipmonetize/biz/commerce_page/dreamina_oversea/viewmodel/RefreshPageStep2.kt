/*
 * Can be invoked like a suspend lambda; each invocation suspends until model.queryProducts(false)
 * completes.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import kotlinx.coroutines.CoroutineScope

class RefreshPageStep2(
    private val model: CreditsPaywallPageViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.queryProducts(false)
    }
}
