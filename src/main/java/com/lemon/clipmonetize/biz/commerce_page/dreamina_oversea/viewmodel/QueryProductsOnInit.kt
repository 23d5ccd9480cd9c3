/*
 * Delegates to queryProducts, passing true as its only argument.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

internal suspend fun CreditsPaywallPageViewModel.queryProductsOnInit() {
    queryProducts(true)
}
