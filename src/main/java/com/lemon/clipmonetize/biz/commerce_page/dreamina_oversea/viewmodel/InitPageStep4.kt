package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import kotlinx.coroutines.CoroutineScope

class InitPageStep4(
    private val model: CreditsPaywallPageViewModel
) : suspend (CoroutineScope) -> Unit {

    // Both calls suspend and run one after the other.
    override suspend fun invoke(scope: CoroutineScope) {
        // Keep getContentInfo before initReporter, because swapping these lines changes which call
        // runs first.
        model.getContentInfo()
        model.initReporter()
    }
}
