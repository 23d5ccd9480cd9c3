/*
 * Exposes the generated resource ending in discribe2 through text(), resolved against the active
 * locale whenever the caller composes.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import androidx.compose.runtime.Composable
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_paywall_dreamina_oversea_paywall_dialog_subscription_discribe2
import org.jetbrains.compose.resources.stringResource

object ShowAgreementDialogText2 {

    /**
     * Calls to text() from non-composable code do not compile, because stringResource is itself
     * composable.
     */
    @Composable
    fun text(): String {
        return stringResource(Res.string.credits_paywall_dreamina_oversea_paywall_dialog_subscription_discribe2)
    }
}
