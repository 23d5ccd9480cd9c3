/*
 * Implements a suspending function of CoroutineScope, so invoking it simply awaits
 * model.queryProducts(false).
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import kotlinx.coroutines.CoroutineScope

class  InitPageStep3(
    private val model: CreditsPaywallPageViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.queryProducts(false)
    }
}
