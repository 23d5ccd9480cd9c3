/*
 * Returns the legal2 string from the generated resources through a composable text() call,
 * resolved for the current locale.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import androidx.compose.runtime.Composable
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_paywall_dreamina_oversea_paywall_dialog_subscription_legal2
import org.jetbrains.compose.resources.stringResource

object ShowAgreementDialogText4 {

    /**
     * Callable only from composable code, since stringResource reads the composition's resource
     * environment.
     */
    @Composable
    fun text(): String {
        return  stringResource(Res.string.credits_paywall_dreamina_oversea_paywall_dialog_subscription_legal2)
    }
}
