/*
 * Renders the credits paywall purely from CreditsPaywallPageViewModel state and turns each tap
 * into an intent. It never changes state itself. On first composition it dispatches InitPage and
 * starts observing events, and it answers ClosePage by asking the delegate to close. Selection,
 * the agreement box, paying and the dialog are all owned by the view model and come back through
 * viewStateFlow. That is why a tap shows no change until the new state arrives.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.agreement_default_text
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_balance_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_buy
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.retry
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.ICommercePageDelegate
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.dialog.DialogBus
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageEvent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageViewModel
import com.lemon.clipmonetize.infra.viewmodel.viewModelCompat
import org.jetbrains.compose.resources.stringResource

/**
 * The credits paywall: the title over the balance (a tap opens the credits centre), the credit
 * packs to pick from, the agreement box and the buy button; the agreement dialog when asked.
 */
@Composable
fun CreditsPaywallPage(
    delegate: ICommercePageDelegate? = null,
    extraData: Map<String, Any> = emptyMap()
) {
    // extraData goes only into the view model's constructor; the page does not read it otherwise.
    val viewModel: CreditsPaywallPageViewModel = viewModelCompat { CreditsPaywallPageViewModel(extraData) }
    // Until the flow emits, the page draws initialViewState.
    val state by viewModel.viewStateFlow.collectAsState(viewModel.initialViewState)
    // The cast requires the page to be hosted in an Activity context, or it throws
    // ClassCastException. The activity is kept for the purchase intents.
    val activity = LocalContext.current as Activity
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so init and event observation run once when the page enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(CreditsPaywallPageIntent.InitPage)
        // Only ClosePage is handled here. With a null delegate, the event does nothing.
        viewModel.observeEvent(lifecycleOwner) { event ->
            if (event is CreditsPaywallPageEvent.ClosePage) delegate?.closePage()
        }
    }
    // The top padding comes from state in dp, 40 by default.
    Column(Modifier.fillMaxSize().background(Color.Black).padding(start = 16.dp, end = 16.dp, top = state.topPadding.dp)) {
        // The close button only dispatches an intent. The page closes when the view model sends
        // ClosePage back through the event handler above.
        Text("✕", color = Color.White, modifier = Modifier.clickable { viewModel.dispatch(CreditsPaywallPageIntent.ClosePage) }.padding(8.dp))
        Text(state.title, color = Color.White)
        Text(state.subtitle, color = Color.LightGray)
        // The balance title and amount are joined with a space, for example title + " " + 120.
        Text(
            stringResource(Res.string.credits_balance_title) + " " + state.credits,
            color = Color.White,
            modifier = Modifier.clickable { viewModel.dispatch(CreditsPaywallPageIntent.ClickCreditInfo) }.padding(vertical = 8.dp)
        )
        // One row per pack, in the order of state.productList.
        for (product in state.productList) {
            // A row counts as selected by productId, not by identity. A null selection highlights
            // no row, and packs that share an id would all highlight.
            val selected = product.productId == state.selectedPriceProduct?.productId
            Text(
                "${product.productCapacity}   ${product.priceTips}",
                color = if (selected) Color.Black else Color.White,
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                    .background(if (selected) Color(0xFF7CE0C3) else Color(0xFF333333))
                    .clickable { viewModel.dispatch(CreditsPaywallPageIntent.SelectCreditPrice(product)) }
                    .padding(12.dp)
            )
        }
        // The retry text appears only when the view model marks the pack list as empty.
        if (state.isEmptyProduct) {
            Text(stringResource(Res.string.retry), color = Color.White,
                modifier = Modifier.clickable { viewModel.dispatch(CreditsPaywallPageIntent.ClickRefreshBtn) }.padding(12.dp))
        }
        // The checked value is read back from state, so a tap takes effect only after the view
        // model updates isAgreementSelected.
        Checkbox(
            checked = state.isAgreementSelected,
            onCheckedChange = { viewModel.dispatch(CreditsPaywallPageIntent.ChangeAgreementCheckStatus(it)) }
        )
        Text(stringResource(Res.string.agreement_default_text), color = Color.LightGray)
        Text(
            stringResource(Res.string.credits_buy),
            color = Color.Black,
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).background(Color(0xFF7CE0C3))
                .clickable(enabled = !state.isPaying) {
                    // The agreement flag is read from the state of the composition that built this
                    // handler. When it is unchecked, the tap asks the view model to handle it
                    // instead of starting a purchase. While isPaying, taps are dropped.
                    viewModel.dispatch(
                        if (state.isAgreementSelected) CreditsPaywallPageIntent.ClickSubscribeBtn(activity)
                        else CreditsPaywallPageIntent.HandleUnCheckAgreement
                    )
                }
                .padding(12.dp)
        )
    }
    // Both cancel and close dispatch CancelAgreementDialog. Confirm carries the activity so the
    // view model can go on to purchase.
    state.dialogInfo?.let {
        DialogBus(
            info = it,
            onConfirm = { viewModel.dispatch(CreditsPaywallPageIntent.ConfirmAgreementDialog(activity)) },
            onCancel = { viewModel.dispatch(CreditsPaywallPageIntent.CancelAgreementDialog) },
            onClose = { viewModel.dispatch(CreditsPaywallPageIntent.CancelAgreementDialog) },
            onCustomAction = {},
        )
    }
}
