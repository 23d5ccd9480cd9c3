/*
 * Drives the subscribe page. Init and Reload fetch the VIP products, keep the visible ones and
 * split them into three tiers by the platform's level numbers. On an IO coroutine they also fetch
 * the user's detail, then open the first tier that has SKUs. A purchase passes three guards in
 * order: a SKU and an activity must be present, the agreement must be ticked when asked for, and
 * no purchase may already be running. Only then does PurchaseManager take over. isLoading is held
 * from the purchase start until its success, failure or cancel callback.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.lemon.clipmonetize.biz.commerce_page.base.ui.mvi.BaseMviViewModel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.MultipleVipProductInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipLevel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.isVisible
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.PurchaseManager
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.RouterUtils
import com.lemon.clipmonetize.biz.product_service.IProductService
import com.lemon.clipmonetize.biz.product_service.ProductInfo
import com.lemon.clipmonetize.biz.product_service.ProductType
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.platform.utils.openDeeplink
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The subscribe page: loads the subscription SKUs by tier and the user's subscription, lets the
 * user pick a tier and a SKU, and buys the SKU once the agreement is ticked.
 */
class SubscribePageViewModel(private val bundle: Map<String, Any?>) :
    BaseMviViewModel<SubscribePageState, SubscribePageIntent, SubscribePageEvent>() {

    /**
     * The page starts in its loading state, so the screen shows loading until loadPage finishes.
     */
    override fun createInitialState() = SubscribePageState()

    /**
     * Every intent is logged at verbose level before it is handled.
     */
    override fun handleIntent(intent: SubscribePageIntent) {
        BLog.verbose(TAG, "handleIntent $intent")
        when (intent) {
            SubscribePageIntent.Init, SubscribePageIntent.Reload -> loadPage()
            is SubscribePageIntent.SkuChanged -> setState { it.copy(sku = intent.sku) }
            is SubscribePageIntent.ClickPurchase -> purchase(intent)
            is SubscribePageIntent.AgreementCheckedChange ->
                setState { it.copy(isChecked = intent.checked, isDisabled = false) }
            // Opens the subscription management page, passing this page's bundle through
            // unchanged.
            SubscribePageIntent.CancelAutoRenew -> RouterUtils.openLynxPage("dreamina_lynx_subscription_management", bundle)
            is SubscribePageIntent.AgreementLinkClick -> openDeeplink(intent.link.url)
            is SubscribePageIntent.VipLevelTabChanged -> setState {
                // For example, switching to a tier whose list is empty leaves sku null, so a
                // purchase tapped then returns at its first guard.
                it.copy(vipLevel = intent.vipLevel, sku = firstSku(it.multipleVipSku, intent.vipLevel))
            }
            is SubscribePageIntent.VipLevelTabChangedReport -> BLog.info(TAG, "tier ${intent.old} -> ${intent.new}")
            is SubscribePageIntent.ShowDialog -> setState { it.copy(dialog = intent.dialog) }
            is SubscribePageIntent.CloseDialog -> setState { it.copy(dialog = null) }
            is SubscribePageIntent.DialogCustomClick -> setState { it.copy(dialog = null) }
            SubscribePageIntent.ClosePage -> sendEvent(SubscribePageEvent.ClosePage)
            SubscribePageIntent.GotoMyCreditsPage -> RouterUtils.openLynxPage("dreamina_lynx_credit_center", bundle)
        }
    }

    /**
     * Fetches products and user detail, then writes one final state. The error state is written
     * when the product service is missing, the request fails or no visible product is left.
     */
    private fun loadPage() {
        // Clears an earlier error, so a Reload shows loading instead of the old failure.
        setState { it.copy(isPageLoading = true, isError = false) }
        val service = ServiceManager.getService(IProductService::class)
        // Without a product service nothing can load, so the page goes straight to its error
        // state.
        if (service == null) {
            setState { it.copy(isPageLoading = false, isError = true) }
            return
        }
        // The callback's work moves to an IO coroutine, because fetchUserDetailInfo is called from
        // it.
        service.fetchProductList(false, "", ProductType.VIP) { productList, _, isError ->
            viewModelScope.launch(Dispatchers.IO) {
                // A failing detail fetch gives null instead of failing the page. It is fetched
                // even when the product list failed.
                val userDetail = runCatching { BusinessManager.getInstance().fetchUserDetailInfo("subscribe_page") }.getOrNull()
                // A null list counts as empty, so it ends in the error state below.
                val products = productList?.filter { it.isVisible }.orEmpty()
                // The user detail is still stored in the error state.
                if (isError || products.isEmpty()) {
                    setState { it.copy(isPageLoading = false, isError = true, userDetail = userDetail) }
                    return@launch
                }
                // A product whose level matches none of the three platform levels goes into no
                // tier and is never shown.
                val delegate = PlatformDelegate.getInstance()
                val skus = MultipleVipProductInfo(
                    standardSku = products.filter { it.level == delegate.standardVipLevel },
                    artisanSku = products.filter { it.level == delegate.advancedVipLevel },
                    maestroSku = products.filter { it.level == delegate.premiumVipLevel },
                )
                // Example: if the first declared tier has no SKUs and the next one has [A, B], the
                // page opens on that next tier with A chosen. If no tier has any, it falls back to
                // STANDARD.
                setState {
                    // A tier without SKUs is not shown: the page opens on the first tier that has some.
                    val level = VipLevel.values().firstOrNull { level -> !skus.getSkusByLevel(level).isNullOrEmpty() }
                        ?: VipLevel.STANDARD
                    // A SKU chosen before a Reload is kept (it.sku wins). Only an empty choice
                    // gets the tier's first SKU.
                    it.copy(
                        isPageLoading = false,
                        isError = false,
                        multipleVipSku = skus,
                        showStandard = skus.hasStandardSku(),
                        vipLevel = level,
                        sku = it.sku ?: firstSku(skus, level),
                        userDetail = userDetail,
                    )
                }
            }
        }
    }

    /**
     * Starts a purchase only after the guards below pass. The outcome comes back through
     * PurchaseManager's callbacks.
     */
    private fun purchase(intent: SubscribePageIntent.ClickPurchase) {
        // A missing SKU or activity ends the purchase silently, with no state change.
        val sku = intent.sku ?: return
        val activity: Activity = intent.activity ?: return
        // Buying needs the agreement: without it the agreement row shows its error and nothing is bought.
        if (intent.showAgreement && !state.isChecked) {
            // The flag stays set until the next AgreementCheckedChange clears it.
            setState { it.copy(isDisabled = true) }
            return
        }
        // A SKU marked disablePurchase, or a second tap while a purchase runs, is ignored. This
        // guard keeps one purchase in flight at a time.
        if (sku.disablePurchase || state.isLoading) return
        // The bought SKU becomes the chosen one, and isLoading is set before the purchase starts
        // so the guard above holds.
        setState { it.copy(sku = sku, isLoading = true) }
        // Every callback that ends the purchase (success, fail or cancel) clears isLoading.
        // Nothing is done after verification.
        PurchaseManager.purchase(
            scope = viewModelScope,
            productInfo = sku,
            activity = activity,
            onSuccess = {
                setState { s -> s.copy(isLoading = false) }
                viewModelScope.launch(Dispatchers.IO) {
                    // After a success the user detail is fetched again. If that fetch fails, the
                    // old detail is kept instead of being cleared.
                    val userDetail = runCatching { BusinessManager.getInstance().fetchUserDetailInfo("subscribe_success") }.getOrNull()
                    setState { s -> s.copy(userDetail = userDetail ?: s.userDetail) }
                }
            },
            onFail = {
                setState { s -> s.copy(isLoading = false) }
            },
            onCancel = {
                setState { s -> s.copy(isLoading = false) }
            },
            afterVerifySuccess = {},
        )
    }

    /**
     * Returns null when nothing has loaded yet or when the tier has no SKUs.
     */
    private fun firstSku(skus: MultipleVipProductInfo?, level: VipLevel): ProductInfo? =
        skus?.getSkusByLevel(level)?.firstOrNull()

    companion object {
        private const val TAG = "SubscribePageViewModel"
    }
}
