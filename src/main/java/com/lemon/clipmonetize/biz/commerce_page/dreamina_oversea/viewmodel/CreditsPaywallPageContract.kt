/*
 * Sets out the paywall's contract: the state the page draws, the intents it dispatches and the
 * events the view model sends back. The defaults give the first frame: 40 top padding, the
 * agreement box checked, no packs, no selection, no dialog, and not paying.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import android.app.Activity
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogInfo
import com.lemon.clipmonetize.biz.product_service.ProductInfo

/**
 * The credits paywall: its title over the balance, the credit packs and the one selected, the
 * agreement box, a dialog, and whether loading or paying.
 */
data class CreditsPaywallPageState(
    val topPadding: Float = 40f,
    val isLoading: Boolean = false,
    val isEmptyProduct: Boolean = false,
    val isAgreementSelected: Boolean = true,
    val isPaying: Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val credits: Long = 0,
    val productList: List<ProductInfo> = emptyList(),
    val selectedPriceProduct: ProductInfo? = null,
    val dialogInfo: DialogInfo? = null,
)

/**
 * Only the intents that can lead to a purchase carry the Activity, which the purchase flow needs
 * to open the store screen.
 */
sealed class CreditsPaywallPageIntent {
    object InitPage : CreditsPaywallPageIntent()
    data class ChangeAgreementCheckStatus(val checked: Boolean) : CreditsPaywallPageIntent()
    data class ClickSubscribeBtn(val activity: Activity) : CreditsPaywallPageIntent()
    data class ConfirmAgreementDialog(val activity: Activity) : CreditsPaywallPageIntent()
    data class ChangePurchaseStatus(val isPaying: Boolean) : CreditsPaywallPageIntent()
    data class SelectCreditPrice(val creditPrice: ProductInfo) : CreditsPaywallPageIntent()
    object ClosePage : CreditsPaywallPageIntent()
    object ClickCreditInfo : CreditsPaywallPageIntent()
    object ClickRefreshBtn : CreditsPaywallPageIntent()
    object ModalDismiss : CreditsPaywallPageIntent()
    /**
     * The page sends this instead of ClickSubscribeBtn when buy is tapped with the agreement box
     * unchecked.
     */
    object HandleUnCheckAgreement : CreditsPaywallPageIntent()
    object CancelAgreementDialog : CreditsPaywallPageIntent()
}

/**
 * ClosePage is the only event, and the page maps it to the delegate's closePage.
 */
sealed class CreditsPaywallPageEvent {
    object ClosePage : CreditsPaywallPageEvent()
}
