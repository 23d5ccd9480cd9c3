/*
 * Gives dialog code one composable accessor for the legal1 string in this module's generated
 * resources, reached by object name.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import androidx.compose.runtime.Composable
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_paywall_dreamina_oversea_paywall_dialog_subscription_legal1
import org.jetbrains.compose.resources.stringResource

object ShowAgreementDialogText3 {

    /**
     * The lookup runs on each composition, so a locale change yields the new text after
     * recomposition.
     */
    @Composable
    fun text(): String {
        return  stringResource(Res.string.credits_paywall_dreamina_oversea_paywall_dialog_subscription_legal1)
    }

}
