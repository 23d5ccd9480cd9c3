/*
 * Draws a subscription page in Compose and sends every user action to SubscribePageViewModel as a
 * SubscribePageIntent. SubscribePageNew collects the view model's state and picks which layers to
 * show: the initial loading screen, an error view, or the page body. PageBody places a pager above
 * SubscribePageContent, which holds the SKU panel and the footer. The only event read back from
 * the view model is ClosePage, which goes to the delegate. Any dialog in state.dialog is drawn on
 * top of everything, and its buttons report back through CloseDialog with the action that was
 * taken.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page.newui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.subscribe_bg_artisan
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.subscribe_bg_maestro
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.subscribe_bg_standard
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.ICommercePageDelegate
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogActionType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.InvoiceTipDialogConfig
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.SubscribeDialogType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.SubscribeFooterConfig
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipLevel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.dialog.DialogBus
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.dialog.LoadingDialog
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.multilevel.header.subscribePager
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.multilevel.sku.SubscribeSkuPanel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.navigation.NavBar
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.pageError.PageError
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.pageError.PageErrorStyle
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.sku.SubscribeFooter
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageEvent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageState
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageViewModel
import com.lemon.clipmonetize.infra.ui.LocalPlatformViewController
import com.lemon.clipmonetize.infra.viewmodel.viewModelCompat
import org.jetbrains.compose.resources.painterResource

/**
 * Black full-screen placeholder with a centered loading indicator, shown while the first page load
 * is running.
 */
@Composable
fun InitPage(viewModel: SubscribePageViewModel) {
    // Because the effect is keyed to Unit, Init is dispatched when InitPage enters composition and
    // not on each recomposition. It is dispatched again if InitPage leaves composition and later
    // comes back.
    LaunchedEffect(Unit) {
        viewModel.dispatch(SubscribePageIntent.Init)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        LoadingDialog()
    }
}

/**
 * Box stacks its children in order, so the white rounded column is drawn over the level-specific
 * background image, not under it.
 */
@Composable
fun SubscribePageContent(
    state: SubscribePageState,
    viewModel: SubscribePageViewModel
) {
    Box(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    ) {
        Image(
            painterResource(
                when (state.vipLevel) {
                    VipLevel.STANDARD -> Res.drawable.subscribe_bg_standard
                    VipLevel.ARTISAN -> Res.drawable.subscribe_bg_artisan
                    VipLevel.MAESTRO -> Res.drawable.subscribe_bg_maestro
                }
            ),
            null,
            alignment = Alignment.TopStart,
            contentScale = ContentScale.FillWidth,
        )

        // Bottom padding applies only when showStandard is true. For example, a bottomPadding of
        // 34 gives 34.dp, and otherwise the padding is 0.dp.
        Column(
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(
                        topStart = 28.dp,
                        topEnd = 28.dp
                    )
                )
                .padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp,
                    bottom = if (state.showStandard) state.bottomPadding.dp else 0.dp
                ),
            verticalArrangement = Arrangement.Top
        ) {
            // The controller is read here during composition because the click lambdas below run
            // later, outside composition, where composition locals cannot be read.
            val context = LocalPlatformViewController.current
            // A new footer config is built on every recomposition. The step below changes it in
            // place, so it has to run before the panel and footer read the config.
            val footerConfig = SubscribeFooterConfig.getFooterConfigNew(
                state.sku,
                state.showStandard,
                state.userDetail
            )
            state.sku?.let {
                footerConfig.disableButtonStyle = it.disablePurchase
            }

            // The SKU list and the standard benefits are both filtered by the current vipLevel. If
            // multipleVipSku or multipleBenefit is null, the panel gets an empty list.
            SubscribeSkuPanel(
                state.sku,
                state.vipLevel,
                state.showStandard,
                state.multipleVipSku?.getSkusByLevel(state.vipLevel) ?: emptyList(),
                state.multipleBenefit?.getBenefitByLevel(state.vipLevel)?.standard ?: emptyList(),
                state.userDetail,
                { sku ->
                    viewModel.dispatch(SubscribePageIntent.SkuChanged(sku))
                },
                {
                    // This path passes the SKU the panel reports plus an explicit true. The
                    // footer's purchase call below leaves that argument at its default and sends
                    // state.sku instead.
                    viewModel.dispatch(
                        SubscribePageIntent.ClickPurchase(
                            it,
                            context,
                            true,
                            footerConfig.isShowAgreement
                        )
                    )
                }
            )

            // The cancel link follows isDisabled and the agreement follows isChecked. Agreement
            // changes, auto-renew cancellation, purchase and link taps are each sent as their own
            // intent.
            SubscribeFooter(
                showCancelLink = state.isDisabled,
                showAgreement = state.isChecked,
                config = footerConfig,
                onAgreementCheckedChange = {
                    viewModel.dispatch(SubscribePageIntent.AgreementCheckedChange(it))
                },
                onCancelRenewClick = {
                    viewModel.dispatch(SubscribePageIntent.CancelAutoRenew)
                },
                onPurchaseClick = {
                    viewModel.dispatch(
                        SubscribePageIntent.ClickPurchase(
                            state.sku,
                            context,
                            showAgreement = footerConfig.isShowAgreement
                        )
                    )
                },
                onLinkClick = {
                    viewModel.dispatch(SubscribePageIntent.AgreementLinkClick(it))
                }
            )
        }
    }
}

/**
 * The pager column uses weight(1f), so it takes whatever height the content column leaves after
 * measuring at its natural height. The isLoading overlay is added after the body, so it draws over
 * it.
 */
@Composable
fun BoxScope.PageBody(state: SubscribePageState, viewModel: SubscribePageViewModel) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier) {
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth()
            ) {
                // The overflow is topPadding truncated to an Int plus a fixed 44. For example, a
                // topPadding of 24.7 becomes 24, giving 68.
                subscribePager(
                    scrollOverflow = state.topPadding.toInt() + 44,
                    showStandard = state.showStandard,
                    vipSku = state.multipleVipSku?.getSkusByLevel(state.vipLevel) ?: emptyList(),
                    multiBenefit = state.multipleBenefit,
                    sku = state.sku,
                    userDetail = state.userDetail,
                    onTabClick = {
                        viewModel.dispatch(SubscribePageIntent.VipLevelTabChanged(it))
                    },
                    onTabChange = { old, new ->
                        viewModel.dispatch(SubscribePageIntent.VipLevelTabChangedReport(old, new))
                    },
                    onClickInvoice = {
                        viewModel.dispatch(
                            SubscribePageIntent.ShowDialog(
                                DialogInfo(
                                    dialogType = SubscribeDialogType.InvoiceTip.value,
                                    config = InvoiceTipDialogConfig(
                                        type = "none"
                                    )
                                )
                            )
                        )
                    }
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            ) {
                SubscribePageContent(state, viewModel)
            }
        }
    }

    // isLoading is separate from isPageLoading. The body stays composed underneath and this
    // indicator covers it.
    if (state.isLoading) {
        LoadingDialog()
    }
}

/**
 * Entry point for the page. The bundle is used only when the view model is first created. If
 * delegate is null, a ClosePage event does nothing.
 */
@Composable
fun SubscribePageNew(
    delegate: ICommercePageDelegate? = null,
    bundle: Map<String, Any?> = emptyMap()
) {
    // The factory lambda runs only when viewModelCompat has to create a new instance. A later
    // bundle is ignored by an existing view model.
    val viewModel: SubscribePageViewModel =
        viewModelCompat { SubscribePageViewModel(bundle) }
    // Seeding with viewModel.state means the first frame draws the current state instead of
    // waiting for the flow to emit.
    val state by viewModel.viewStateFlow.collectAsState(viewModel.state)

    // The event subscription starts once, when the page enters composition. Its only handled event
    // is ClosePage, which is passed to the delegate.
    LaunchedEffect(Unit) {
        viewModel.observeEvent {
            when (it) {
                SubscribePageEvent.ClosePage -> {
                    delegate?.closePage()
                }
            }
        }
    }

    // Layer order is set by zIndex: NavBar at 1 sits above the body and the error view, and the
    // dialog at 2 sits above everything.
    Box(modifier = Modifier.fillMaxSize()) {
        if (!state.isPageLoading) {
            // The nav bar is also shown in the error state, so closing the page and opening the
            // credits page remain available there. Its top padding is topPadding truncated to
            // whole dp.
            NavBar(
                Modifier.zIndex(1f).padding(top = state.topPadding.toInt().dp),
                {
                    viewModel.dispatch(SubscribePageIntent.ClosePage)
                },
                {
                    viewModel.dispatch(SubscribePageIntent.GotoMyCreditsPage)
                }
            )
        }

        // The body needs both flags false. PageError and InitPage are checked separately, so when
        // isError and isPageLoading are both true, both are composed.
        if (!state.isPageLoading && !state.isError) {
            PageBody(state, viewModel)
        }

        if (state.isError) {
            PageError(
                style = PageErrorStyle.SubscribePage,
                onClickReload = {
                    viewModel.dispatch(SubscribePageIntent.Reload)
                }
            )
        }

        if (state.isPageLoading) {
            InitPage(viewModel)
        }

        // The callbacks pass the dialog captured by let, so each CloseDialog names the exact
        // dialog instance that was shown, together with CONFIRM, CANCEL or CLOSE.
        state.dialog?.let { dialog ->
            Box(modifier = Modifier.zIndex(2f)) {
                DialogBus(info = state.dialog!!,
                    onConfirm = {
                        viewModel.dispatch(
                            SubscribePageIntent.CloseDialog(
                                dialog,
                                DialogActionType.CONFIRM
                            )
                        )
                    },
                    onCancel = {
                        viewModel.dispatch(
                            SubscribePageIntent.CloseDialog(
                                dialog,
                                DialogActionType.CANCEL
                            )
                        )
                    },
                    onClose = {
                        viewModel.dispatch(
                            SubscribePageIntent.CloseDialog(
                                dialog,
                                DialogActionType.CLOSE
                            )
                        )
                    },
                    onCustomAction = {
                        viewModel.dispatch(SubscribePageIntent.DialogCustomClick(dialog))
                    }
                )
            }
        }
    }
}
