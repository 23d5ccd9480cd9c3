/*
 * Defines the subscribe page's contract: the state the view model replaces with a copy on each
 * change, the intents the screen sends, and the one-off events sent back.
 * SubscribePageViewModel.handleIntent routes every intent. A fresh state starts with the page
 * loading, on the STANDARD tier, with nothing chosen and the agreement unticked. isChecked and
 * isDisabled work together. A purchase tapped without the tick sets isDisabled, and any tick
 * change clears it.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import android.app.Activity
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.AgreementLink
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogActionType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.MultipleBenefitItemOfVip
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.MultipleVipProductInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipLevel
import com.lemon.clipmonetize.biz.product_service.ProductInfo
import com.lemon.lv.clipmonetize.data.UserDetailInfo

/** The subscribe page: the tier shown, its SKUs, the chosen SKU and the agreement. */
data class SubscribePageState(
    val topPadding: Float = 40F,
    val bottomPadding: Int = 0,
    val isPageLoading: Boolean = true,
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val vipLevel: VipLevel = VipLevel.STANDARD,
    val showStandard: Boolean = true,
    val multipleVipSku: MultipleVipProductInfo? = null,
    val multipleBenefit: MultipleBenefitItemOfVip? = null,
    val sku: ProductInfo? = null,
    val userDetail: UserDetailInfo? = null,
    /** The agreement box is ticked. */
    val isChecked: Boolean = false,
    /** A purchase was tapped without the agreement: the agreement row shows its error. */
    val isDisabled: Boolean = false,
    val dialog: DialogInfo? = null,
)

/**
 * Each intent is routed by SubscribePageViewModel.handleIntent. Most of them only change state,
 * open a page or write a log.
 */
sealed class SubscribePageIntent {
    /**
     * Init and Reload run the same load. A Reload keeps a SKU the user already chose.
     */
    object Init : SubscribePageIntent()
    object Reload : SubscribePageIntent()
    /**
     * Sets the chosen SKU as given. It does not check that the SKU belongs to the shown tier.
     */
    data class SkuChanged(val sku: ProductInfo) : SubscribePageIntent()
    /**
     * A null sku or activity makes the purchase do nothing. When showAgreement is true, the
     * agreement tick is required before buying.
     */
    data class ClickPurchase(
        val sku: ProductInfo?,
        val activity: Activity?,
        val fromSkuPanel: Boolean = false,
        val showAgreement: Boolean,
    ) : SubscribePageIntent()
    /**
     * Ticking or unticking also clears the agreement row's error.
     */
    data class AgreementCheckedChange(val checked: Boolean) : SubscribePageIntent()
    object CancelAutoRenew : SubscribePageIntent()
    data class AgreementLinkClick(val link: AgreementLink) : SubscribePageIntent()
    /**
     * Switching tier replaces the chosen SKU with the new tier's first SKU, or with null when that
     * tier has none.
     */
    data class VipLevelTabChanged(val vipLevel: VipLevel) : SubscribePageIntent()
    /**
     * Only logged: the tier change is written to the log and the state is not touched.
     */
    data class VipLevelTabChangedReport(val old: VipLevel, val new: VipLevel) : SubscribePageIntent()
    data class ShowDialog(val dialog: DialogInfo) : SubscribePageIntent()
    /**
     * CloseDialog and DialogCustomClick both only clear the dialog. Neither the action nor the
     * dialog is read.
     */
    data class CloseDialog(val dialog: DialogInfo, val action: DialogActionType) : SubscribePageIntent()
    data class DialogCustomClick(val dialog: DialogInfo) : SubscribePageIntent()
    object ClosePage : SubscribePageIntent()
    object GotoMyCreditsPage : SubscribePageIntent()
}

/**
 * The page's only one-off event, sent when the ClosePage intent arrives.
 */
sealed class SubscribePageEvent {
    object ClosePage : SubscribePageEvent()
}
