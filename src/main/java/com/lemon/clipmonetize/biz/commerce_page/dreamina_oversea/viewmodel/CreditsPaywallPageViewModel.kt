/*
 * Runs a credits purchase paywall as an MVI view model. UI intents enter through handleIntent and
 * go either to pure state helpers in the companion, applied with setState, or to side effects such
 * as routing, payment and the ClosePage event. initPage starts parallel IO coroutines that build
 * the title from extraData and the current credit balance, fill the shared report-parameter map
 * and fetch the credit product list. Purchases run through PurchaseManager, whose callbacks show
 * toasts, report results and close the page. Every analytics event merges a snapshot of
 * commonParams, so it carries only the parameters stored before it fires.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel

import android.app.Activity

import androidx.lifecycle.viewModelScope

import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_bottom_dialog_agreement_agree_now
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_bottom_dialog_agreement_cannel
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_bottom_dialog_agreement_content
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_bottom_dialog_agreement_payment_failed_toast
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_bottom_dialog_agreement_payment_success_toast
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_bottom_dialog_agreement_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_buy_tip
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_exemption_tip
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_landing_subtitle_low
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_landing_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_welcome_title

import com.lemon.clipmonetize.biz.commerce_page.base.ui.api.ICommercePageApi
import com.lemon.clipmonetize.biz.commerce_page.base.ui.mvi.BaseMviViewModel
import com.lemon.clipmonetize.biz.commerce_page.base.ui.utils.ThreadSafeMap
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.IDreaminaCommercePagePlatform
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.getDreaminaPlatform
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CommonDialogConfig
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CreditsPaywallStatusActionName
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.LynxCommerceEventName
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.ReportEventName
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipReminderAction
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipReminderPage
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.PurchaseManager
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.ReportUtils
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.RouterUtils
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.formatToastText
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.toReportParams
import com.lemon.clipmonetize.biz.payment.api.data.PaymentCallResult
import com.lemon.clipmonetize.biz.product_service.IProductService
import com.lemon.clipmonetize.biz.product_service.ProductInfo
import com.lemon.clipmonetize.biz.product_service.ProductType
import org.jetbrains.compose.resources.stringResource
import com.lemon.clipmonetize.biz.userinfoapi.IUserInfoService
import com.lemon.clipmonetize.infra.foundation.generateUuid
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.clipmonetize.infra.utils.System
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.utils.BLog
import com.lemon.lv.clipmonetize.wrapper.BusinessManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString

/**
 * The page input map extraData is read for the "comp_credits_info" entry, passed whole to the
 * credit-center route and converted into report parameters by initReporter.
 */
class CreditsPaywallPageViewModel(private val extraData: Map<String, Any>) : BaseMviViewModel<CreditsPaywallPageState, CreditsPaywallPageIntent, CreditsPaywallPageEvent>() {

    /**
     * Resolved once at construction. It is null when the commerce page service is not registered,
     * and then the toasts, Lynx events and platform top padding are skipped; the initial state
     * falls back to a top padding of 40.
     */
    private val platform: IDreaminaCommercePagePlatform? =
        ServiceManager.getService(ICommercePageApi::class)?.let { getDreaminaPlatform(it) }
    /**
     * Written from IO coroutines by initReporter and updateSkuInfoInCommonParams and read through
     * snapshot() by reportEvent. A later putAll with the same key replaces the earlier value.
     */
    private val commonParams = ThreadSafeMap<String, Any>()
    /**
     * The service lookup happens on first access, which in this class is initReporter.
     */
    private val userInfoServiceLazy by lazy {
        getUserInfoServiceFromManager()
    }
    /**
     * Generated once per view model and sent with every status event, so all status events of one
     * page visit share the same id.
     */
    private val enterId = generateUuid()

    companion object {

        // Only clears dialogInfo, so whatever dialog is showing is dismissed; the loading flags
        // are left as they are.
        private fun hideLoading(s: CreditsPaywallPageState): CreditsPaywallPageState {
            return s.copy(dialogInfo = null)
        }

        // Confirming the agreement dialog counts as accepting the agreement: the checkbox is set
        // and the dialog is removed in one state change.
        private fun showAgreementTipState(s: CreditsPaywallPageState): CreditsPaywallPageState {
            return s.copy(isAgreementSelected = true, dialogInfo = null)
        }

        // Used when the product fetch fails. It raises the same empty flag that an empty
        // successful list raises, but it leaves isLoading unchanged.
        private fun showLoadingState(s: CreditsPaywallPageState): CreditsPaywallPageState {
            return s.copy(isEmptyProduct = true)
        }

        private fun setAgreementState(isAgreementSelected: Boolean, s: CreditsPaywallPageState): CreditsPaywallPageState {
            return s.copy(isAgreementSelected = isAgreementSelected)
        }

        // The cast assumes the intent is ChangePurchaseStatus, which holds for its only caller in
        // handleIntent; any other intent type would throw ClassCastException.
        private fun setPurchaseStatus(intent: CreditsPaywallPageIntent, s: CreditsPaywallPageState): CreditsPaywallPageState {
            return s.copy(isPaying = (intent as CreditsPaywallPageIntent.ChangePurchaseStatus).isPaying)
        }

        private fun selectPriceState(
            product: ProductInfo,
            s: CreditsPaywallPageState
        ): CreditsPaywallPageState {
            return s.copy(selectedPriceProduct = product)
        }

        // The texts are composable lambdas, so stringResource runs when the dialog is composed
        // rather than when the state is built.
        private fun showAgreementDialog(s: CreditsPaywallPageState): CreditsPaywallPageState {
            return s.copy(
                dialogInfo = DialogInfo(
                    dialogType = "agreement_dialog",
                    config = CommonDialogConfig(
                        title = { stringResource(Res.string.credits_bottom_dialog_agreement_title) },
                        content = { stringResource(Res.string.credits_bottom_dialog_agreement_content) },
                        confirmButton = { stringResource(Res.string.credits_bottom_dialog_agreement_agree_now) },
                        cancelButton = { stringResource(Res.string.credits_bottom_dialog_agreement_cannel) }
                    )
                )
            )

        }

        // Keeps the current selection from instance.state, not from s; only when nothing is
        // selected does it take the first product. First load with [A, B] selects A. A refresh
        // returning [C] after the user picked B keeps B. An empty list leaves the selection null
        // and sets isEmptyProduct.
        private fun updateProductListState(
            productList : List<ProductInfo>,
            instance: CreditsPaywallPageViewModel,
            s: CreditsPaywallPageState
        ): CreditsPaywallPageState {
            return s.copy(
                isLoading = false,
                productList = productList,
                selectedPriceProduct = if(instance.state.selectedPriceProduct == null) productList.firstOrNull() else instance.state.selectedPriceProduct ,
                isEmptyProduct = productList.isEmpty()
            )
        }

        private fun updateTitleState(
            title: String,
            subtitle: String,
            credits: Long,
            s: CreditsPaywallPageState
        ): CreditsPaywallPageState {
            return s.copy(
                title = title,
                subtitle = subtitle,
                credits = credits
            )
        }

        // Returns null when no IUserInfoService is registered; initReporter then falls back to
        // "free".
        private fun getUserInfoServiceFromManager(): IUserInfoService? {
            return ServiceManager.getService(IUserInfoService::class)
        }
    }

    /**
     * Dismisses the dialog without changing the agreement checkbox.
     */
    fun cancelAgreementDialog() {
        setState { hideLoading(it) }
    }

    private fun getUserInfoService(): IUserInfoService? {
        return userInfoServiceLazy
    }

    /**
     * Unchecking the agreement does not change state directly; it opens the agreement dialog.
     */
    fun handleUncheckAgreement() {
        showAgreementTip()
    }

    /**
     * The CLOSE report is sent first, using the commonParams present at that moment, and then the
     * ClosePage event is emitted.
     */
    fun closePage() {
        reportEvent(VipReminderAction.CLOSE)
        sendEvent(CreditsPaywallPageEvent.ClosePage)
    }

    fun showAgreementTip() {
        setState { showAgreementDialog(it) }
    }

    /**
     * The page starts in the loading state with the agreement pre-selected, so a purchase can
     * start without opening the dialog.
     */
    override fun createInitialState(): CreditsPaywallPageState {
        val globalProps = platform?.globalProps
        val topPadding = globalProps?.topPadding ?: 40F
        return CreditsPaywallPageState(
            topPadding = topPadding,
            isLoading = true,
            isEmptyProduct = false,
            isAgreementSelected = true
        )
    }

    /**
     * Forwards the full extraData to the credit center page.
     */
    fun openCreditCenter() {
        reportEvent(VipReminderAction.CLICK_TO_MY_CREDIT_CENTER)
        RouterUtils.openLynxPage("dreamina_lynx_credit_center", extraData)
    }

    // 统一的页面初始化方法，包含content获取和reporter初始化
    fun initPage() {
        // The INIT status and initPaymentService run synchronously on the calling thread, before
        // any loading coroutine starts.
        BLog.verbose("CreditsPaywallPageVM", "initPage")
        reportStatusEvent(CreditsPaywallStatusActionName.INIT)
        initPaymentService()
        // Children launched here inherit Dispatchers.IO and run concurrently. Only priceListJob is
        // joined, so getContentInfo and initReporter may still be running when the show events are
        // sent.
        viewModelScope.launch(Dispatchers.IO) {
            launch {
                getString(Res.string.credits_landing_title)
            }
            launch {
                getContentInfo()
            }
            launch {
                initReporter()
            }
            val priceListJob = launch {
                queryProducts(false)
            }
            // The show events are reported only after the price list request has finished
            priceListJob.join()
            reportEvent(VipReminderAction.SHOW)
            reportStatusEvent(CreditsPaywallStatusActionName.SHOW)
        }

    }

    /**
     * Resets the loading flags before refetching, so a page that showed the empty or error state
     * goes back to loading. It passes true, which sends false as the first fetchProductList
     * argument, while initPage sends true.
     */
    fun refreshPage() {
        viewModelScope.launch(Dispatchers.IO) {
            setState {
                it.copy(
                    isLoading = true,
                    isEmptyProduct = false
                )
            }

            launch {
                queryProducts(true)
            }
        }
    }

    /**
     * AGREE is reported for both checking and unchecking, because the checked value is not part of
     * the report.
     */
    fun changeAgreementCheckStatus(checked: Boolean) {
        reportEvent(VipReminderAction.AGREE)
        setState { setAgreementState(checked, it) }
    }

    /**
     * The `!!` throws if no product is selected, for example when the product list came back
     * empty. Unlike clickSubscribeBtn, this path never reaches the null check in handlePurchase.
     */
    fun confirmAgreementDialog(activity: Activity) {
        setState { showAgreementTipState(it) }
        val product = state.selectedPriceProduct
        handlePurchase(product!!, activity)
    }


    /**
     * An order without an id is reported with an empty order_id.
     */
    internal fun reportPurchaseCancel(result: PaymentCallResult) {
        reportEvent(
            action = VipReminderAction.PAY_CREDITS_CANCEL,
            extraParams = mapOf("order_id" to (result.orderInfo.orderId ?: ""))
        )
    }

    /**
     * Runs asynchronously, so the three SKU keys can land in commonParams after the SELECT_PRODUCT
     * report that follows in selectCreditPrice. Later events do include them.
     */
    fun updateSkuInfoInCommonParams(productInfo: ProductInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val skuInfo = mapOf(
                "credits_type_buy" to productInfo.productCapacity,
                "currency" to productInfo.currencyCode,
                "edit_price" to productInfo.priceTips
            )
            commonParams.putAll(skuInfo)

        }
    }

    /**
     * The cost time is measured from this call to the callback. The GET_PRICE_LIST result is 1
     * only when there is no error and the list is non-empty. For example, three cached products
     * report result 1 with use_cache 1. If IProductService is missing, nothing is fetched and the
     * page stays in the loading state.
     */
    internal fun queryProducts(isChina: Boolean) {
        var startTime = System.currentTimeMillis()
        val cnEditVipService = ServiceManager.getService(IProductService::class)
        if (cnEditVipService != null) {
            cnEditVipService.fetchProductList(
                !isChina,
                "", ProductType.CREDITS, callback = { productList, isCache, isError ->
                    BLog.info(
                        "CreditsPaywallPageVM",
                        "getCreditPriceList finish: isCache = $isCache, isError = $isError cost = ${System.currentTimeMillis() - startTime}"
                    )
                    reportStatusEvent(
                        CreditsPaywallStatusActionName.GET_PRICE_LIST,
                        !isError && !productList?.creditPriceList.isNullOrEmpty(),
                        System.currentTimeMillis() - startTime,
                        mapOf("use_cache" to if (isCache) 1 else 0)
                    )
                    if (isError) {
                        // On error the cached or partial list is ignored. isEmptyProduct is set
                        // but isLoading stays true, unlike the success path.
                        BLog.error("CreditsPaywallPageVM", "getCreditPriceList: isError")
                        setState { showLoadingState(it) }
                        return@fetchProductList
                    }
                    BLog.info("CreditsPaywallPageVM", "getCreditPriceList content: rsp: $productList")
                    val creditsProductList: List<ProductInfo> =
                        productList?.creditPriceList?.takeIf { it.isNotEmpty() } ?: arrayListOf()
                    setState { updateProductListState(creditsProductList, this@CreditsPaywallPageViewModel, it) }
                }
            )
        }
    }


    /**
     * The toast is queued on the main dispatcher, while the failure report runs right away on the
     * calling thread without waiting for the toast.
     */
    internal fun handlePurchaseFailed(result: PaymentCallResult) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            platform?.showToast(
                "warning",
                formatToastText(getString(Res.string.credits_bottom_dialog_agreement_payment_failed_toast)),
            )
        }
        reportEvent(
            action = VipReminderAction.PAY_CREDITS_FAIL,
            extraParams = mapOf("order_id" to (result.orderInfo.orderId ?: ""))
        )
    }

    /**
     * The state update, the commonParams update and the report are issued in this order. Only the
     * commonParams update runs asynchronously.
     */
    fun selectCreditPrice(creditPrice: ProductInfo) {
        setState { selectPriceState(creditPrice, it) }
        updateSkuInfoInCommonParams(creditPrice)
        reportEvent(
            action = VipReminderAction.SELECT_PRODUCT,
            extraParams = mapOf(
                "price" to creditPrice.priceTips,
                "origin_price" to creditPrice.originPriceTips,
            )
        )
    }

    /**
     * ClickSubscribeBtn passes the current selection, which may be null, and handlePurchase drops
     * a null product. ModalDismiss and ClosePage both go through closePage, so both report CLOSE.
     */
    override fun handleIntent(uiIntent: CreditsPaywallPageIntent) {
        BLog.verbose("CreditsPaywallPageVM", "handleIntent $uiIntent")
        when (uiIntent) {
            CreditsPaywallPageIntent.InitPage -> initPage()
            is CreditsPaywallPageIntent.ChangeAgreementCheckStatus -> changeAgreementCheckStatus(
                uiIntent.checked
            )

            is CreditsPaywallPageIntent.ClickSubscribeBtn -> clickSubscribeBtn(
                state.selectedPriceProduct,
                uiIntent.activity
            )

            is CreditsPaywallPageIntent.ConfirmAgreementDialog -> confirmAgreementDialog(uiIntent.activity)
            is CreditsPaywallPageIntent.ChangePurchaseStatus -> setState { setPurchaseStatus(uiIntent, it) }
            is CreditsPaywallPageIntent.SelectCreditPrice -> selectCreditPrice(uiIntent.creditPrice)
            CreditsPaywallPageIntent.ClosePage -> closePage()
            CreditsPaywallPageIntent.ClickCreditInfo -> openCreditCenter()
            CreditsPaywallPageIntent.ClickRefreshBtn -> refreshPage()
            CreditsPaywallPageIntent.ModalDismiss -> closePage()
            CreditsPaywallPageIntent.HandleUnCheckAgreement -> handleUncheckAgreement()
            CreditsPaywallPageIntent.CancelAgreementDialog -> cancelAgreementDialog()
        }
    }

    // 获取content信息
     suspend fun getContentInfo() {
        // Any exception is logged and the title, subtitle and credits in the state stay at their
        // previous values.
        BLog.verbose("SubscribePageViewModel", "getContentInfo")
        try {
            // The unchecked cast yields null when the entry is missing or is not a map. Both
            // amounts then become 0, and any balance of 0 or more counts as enough.
            val paywallCreditDetail = extraData["comp_credits_info"]  as? Map<String, Any>
            val remainCredits =
                BusinessManager.getInstance().credit
            // Only an Int is accepted here; a value stored as another numeric type, such as Long,
            // falls back to 0.
            val creditAmount = paywallCreditDetail?.get("credit_amount") as? Int ?: 0
            val creditExemptionAmount =
                paywallCreditDetail?.get("credit_exemption_amount") as? Int ?: 0
            // For example, a balance of 5 with credit_amount 10 and exemption 3 gives the landing
            // title and the exemption tip formatted with 3 and 10. A balance of 12 with
            // credit_amount 10 gives the welcome title and the low subtitle.
            val hasEnoughCredits = remainCredits >= creditAmount
            val title = if (hasEnoughCredits) {
                getString(Res.string.credits_welcome_title)
            } else {
                getString(Res.string.credits_landing_title)
            }
            val subTitle = if (hasEnoughCredits) {
                getString(Res.string.credits_landing_subtitle_low)
            } else if (creditExemptionAmount > 0) {
              getString(Res.string.credits_exemption_tip, creditExemptionAmount, creditAmount)
            } else  {
                // In this branch creditExemptionAmount is 0 or less, so the needed creditAmount
                // selects the plural form.
                getPluralString(Res.plurals.credits_buy_tip, creditAmount, creditAmount, creditAmount)
            }

            // The remaining balance goes into the credits field, not the needed amount.
            setState { updateTitleState(title, subTitle, remainCredits, it) }

        } catch (e: Throwable) {
            BLog.printThrowable("getContentInfo error", e)
        }
    }

     /**
      * Failures are logged and skipped, so reports still go out with whatever commonParams already
      * holds.
      */
     suspend fun initReporter() {
        try {
            val userInfoService = getUserInfoService()
            // Falls back to "free" when the service, the VIP state or its label is missing.
            val subType = userInfoService?.getVipState()?.label ?: "free"
            val globalParams = mapOf(
                "page" to "credits_popup",
                "user_subscribe_type" to subType,
                "user_remaining_credits" to BusinessManager.getInstance().credit,
            )
            commonParams.putAll(globalParams)
            // Applied after the global parameters, so an extraData report key with the same name
            // replaces page, user_subscribe_type or user_remaining_credits.
            for ((key, value) in extraData.toReportParams()) {
                commonParams.put(key, value)
            }
        } catch (error: Throwable) {
            BLog.printThrowable("report error", error)
        }
    }

    fun clickSubscribeBtn(product: ProductInfo?, activity: Activity) {
        handlePurchase(product, activity)
    }


    /**
     * Caller extras are added first and commonParams second, so a common key overrides an extra
     * with the same name. Passing null extras is allowed and sends only the common parameters.
     */
    fun reportEvent(action: VipReminderAction, extraParams: Map<String, Any>? = emptyMap()) {
        val params = mutableMapOf<String, Any>()
        if (extraParams != null) {
            params.putAll(extraParams)
        }
        params.putAll(commonParams.snapshot())
        ReportUtils.reportVipReminder(VipReminderPage.CREDITS_POPUP, action, params)
    }

    /**
     * PAY_CLICK is reported before validation, so a click with no product still produces it and
     * then ends silently.
     */
    private fun handlePurchase(product: ProductInfo?, activity: Activity) {
        val startPurchaseTime = System.currentTimeMillis()
        reportStatusEvent(
            CreditsPaywallStatusActionName.PAY_CLICK,
        )
        viewModelScope.launch(Dispatchers.IO) {
            // A null product stops here before any confirm report or payment attempt.
            if (!isProductValid(product)) return@launch
            reportEvent(
                VipReminderAction.PAY_CREDITS_CONFIRM, mapOf(
                    "price" to (product?.priceTips ?: "un_know"),
                    "origin_price" to (product?.originPriceTips ?: "un_know")
                )
            )
            // The cost time here covers only the delay between the click and the start of this IO
            // coroutine.
            reportStatusEvent(
                CreditsPaywallStatusActionName.PAY_START,
                true,
                costTime = (System.currentTimeMillis() - startPurchaseTime)
            )
            val manager = PurchaseManager
            // The `!!` cannot fail because the validity check above returned early on null.
            manager.purchase(
                scope = viewModelScope,
                productInfo = product!!,
                activity = activity,
                onSuccess = { result ->
                    handlePurchaseSuccess(result, product)
                },
                onFail = {
                    handlePurchaseFailed(it);
                },
                onCancel = {
                    reportPurchaseCancel(it)
                },
                afterVerifySuccess = {
                    dispatch(CreditsPaywallPageIntent.ChangePurchaseStatus(true))
                }
            )
        }
    }

    /**
     * The toast is launched on the main dispatcher. The report, the Lynx event and closePage run
     * right away on the calling thread, so CLOSE is reported after PAY_CREDITS_SUCCESS.
     */
    internal fun handlePurchaseSuccess(result: PaymentCallResult, product: ProductInfo) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            platform?.showToast(
                    "success",
                getPluralString(
                    Res.plurals.credits_bottom_dialog_agreement_payment_success_toast,
                    product.productCapacity.toInt(),
                    product.productCapacity.toInt()
                ),
            )
        }
        reportEvent(
            action = VipReminderAction.PAY_CREDITS_SUCCESS,
            extraParams = mapOf("order_id" to (result.orderInfo.orderId ?: ""))
        )
        platform?.sendLynxEvent(
            LynxCommerceEventName.GoodsPurchaseSuccess.value, mapOf(
                "type" to "credit"
            )
        )
        closePage()
    }

    /**
     * Reports a status event that always has result 1, with the given duration as cost_time.
     */
    internal fun reportCreditsStatus(action: CreditsPaywallStatusActionName, duration: Long) =
        reportStatusEvent(action, costTime = duration)

    /**
     * Only a null check; any non-null product counts as valid.
     */
    private fun isProductValid(product: ProductInfo?): Boolean {
        val isValid = product != null
        return isValid
    }

    /**
     * time is the wall-clock time at reporting, while cost_time is supplied by the caller and
     * defaults to 0. extra may be null when a caller passes null explicitly.
     */
    private fun reportStatusEvent(
        action: CreditsPaywallStatusActionName,
        result: Boolean = true,
        costTime: Long = 0L,
        extraParams: Map<String, Any>? = emptyMap()
    ) {
        PlatformDelegate.getInstance().reportEvent(
            eventName = ReportEventName.CreditsPaywallStatus.value,
            params = mapOf(
                "action" to action.value,
                "result" to if (result) 1 else 0,
                "time" to System.currentTimeMillis(),
                "cost_time" to costTime,
                "enterId" to enterId,
                "extra" to extraParams
            )
        )
    }

}
