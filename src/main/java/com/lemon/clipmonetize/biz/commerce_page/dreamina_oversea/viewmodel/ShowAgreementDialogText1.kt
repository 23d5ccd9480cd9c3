/*
 * Wraps one generated Compose resource string in a singleton, so callers get its text for the
 * current locale by calling text() during composition.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import androidx.compose.runtime.Composable
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_paywall_dreamina_oversea_paywall_dialog_subscription_discribe1
import org.jetbrains.compose.resources.stringResource

object ShowAgreementDialogText1 {

    /**
     * Must stay composable, because stringResource only works during composition.
     */
    @Composable
    fun text(): String {
        return stringResource(Res.string.credits_paywall_dreamina_oversea_paywall_dialog_subscription_discribe1)
    }
}
