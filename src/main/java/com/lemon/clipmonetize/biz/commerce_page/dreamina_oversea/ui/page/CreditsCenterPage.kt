/*
 * Shows a credits center as a bottom sheet with a balance summary, three filter tabs tied to a
 * horizontal pager of paged history lists, and buy or subscribe buttons. The view model comes from
 * the current ViewModelStoreOwner. Its state flow drives every section, and each user action goes
 * back to it as an intent. Tabs and pager stay in step: tapping a tab animates the pager, and each
 * change of the pager's current page updates the selected tab and requests a history refresh for
 * that page. The page closes either through a ClosePage event from the view model or through sheet
 * dismissal, and both paths end in delegate.closePage.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.Res as MainRes
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.font_credits_amount
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.font_credits_total
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.ic_close
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_balance_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_buy
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_gift_count
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_purchased_count
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_rule_link
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_rule_prefix
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_subscribe
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_tab_all
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_tab_earned
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_tab_used
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_vip_count
import com.lemon.clipmonetize.biz.commerce_page.base.ui.ui.debug.drawRegionOverlay
import com.lemon.clipmonetize.biz.commerce_page.base.ui.ui.loadable.LoadableLazyColumn
import com.lemon.clipmonetize.biz.commerce_page.base.ui.ui.loadable.rememberLoadableLazyColumnState
import com.lemon.clipmonetize.biz.commerce_page.base.ui.utils.debounceClickable
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.CreditHistoryRecordItem
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.ICommercePageDelegate
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipReminderAction
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.flavorCreditsDetail
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.flavorCreditsLabel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.dialog.customBottomSheet
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsCenterPageEvent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsCenterPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsCenterPageState
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsCenterPageViewModel
import com.lemon.clipmonetize.infra.utils.formatEpochSeconds
import com.lemon.clipmonetize.infra.viewmodel.HasDefaultViewModelProviderFactory
import com.lemon.clipmonetize.infra.viewmodel.internal.InitializerViewModelFactoryBuilder
import com.lemon.clipmonetize.infra.viewmodel.obtainComposeViewModel
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import kotlin.math.max
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * 海外版Credits中心页面
 */
@Composable
fun CreditsCenterPage(
    delegate: ICommercePageDelegate? = null,
    extraParams: Map<String, Any?> = emptyMap()
) {
    // The factory lambda captures this call's extraParams. It is registered with the builder
    // below, so a view model built through it receives those parameters.
    val viewModelFactory: CreationExtras.() -> CreditsCenterPageViewModel = {
        CreditsCenterPageViewModel(extraParams)
    }
    // The page must be composed under a ViewModelStoreOwner. Without one, checkNotNull throws
    // IllegalStateException with this message, and nothing else on the page runs.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val factoryBuilder = InitializerViewModelFactoryBuilder()
    factoryBuilder.addInitializer(CreditsCenterPageViewModel::class, viewModelFactory)
    // Creation extras come from the project's own HasDefaultViewModelProviderFactory if the owner
    // implements it, otherwise from the AndroidX interface, otherwise CreationExtras.Empty. The
    // order of these checks decides which extras win when an owner implements both.
    val viewModel: CreditsCenterPageViewModel = obtainComposeViewModel(
        CreditsCenterPageViewModel::class,
        viewModelStoreOwner,
        null,
        factoryBuilder.build(),
        when (viewModelStoreOwner) {
            is HasDefaultViewModelProviderFactory -> viewModelStoreOwner.defaultViewModelCreationExtras
            is androidx.lifecycle.HasDefaultViewModelProviderFactory -> viewModelStoreOwner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        },
    )
    // Seeding collectAsState with initialViewState gives the first composition a complete state
    // before the flow emits anything.
    val viewState by viewModel.viewStateFlow.collectAsState(viewModel.initialViewState)
    val lifeCycle = LocalLifecycleOwner.current
    // Keyed on Unit, this block runs once when the page enters composition. It sends Init, reports
    // SHOW, then subscribes to one-off events tied to the lifecycle owner. If delegate is null, a
    // ClosePage event does nothing.
    LaunchedEffect(Unit) {
        viewModel.handleIntent(CreditsCenterPageIntent.Init)
        viewModel.reportAction(VipReminderAction.SHOW)
        viewModel.observeEvent(lifeCycle) { event ->
            when (event) {
                CreditsCenterPageEvent.ClosePage -> delegate?.closePage()
            }
        }
    }
    // Holds the highlighted tab index. Only the pager collector below writes it, so the tab row
    // always follows the page the pager is on.
    var selectedTab by remember { mutableStateOf(0) }
    // The list order fixes the page indexes: 0 for credits_tab_all, 1 for credits_tab_earned, 2
    // for credits_tab_used. These are the same numbers sent in RefreshHistory and LoadMoreHistory.
    val tabs = listOf(
        stringResource(Res.string.credits_tab_all),
        stringResource(Res.string.credits_tab_earned),
        stringResource(Res.string.credits_tab_used)
    )
    // The page count is read from the tabs list, so the pager always has exactly as many pages as
    // there are tabs, here 3.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // snapshotFlow emits the current page at once, which is 0 on entry, and again on every change.
    // The first page therefore gets a refresh request next to Init, and every return to a tab
    // refreshes that tab again.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            selectedTab = page
            viewModel.handleIntent(CreditsCenterPageIntent.RefreshHistory(page))
        }
    }
    val coroutineScope = rememberCoroutineScope()
    // Dismissing the sheet calls delegate.closePage directly and skips the view model, unlike the
    // close icon, which sends the Close intent. Visibility comes from viewState.visible.
    customBottomSheet(Color(15, 17, 21, 153), viewState.visible, { delegate?.closePage() }) {
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFF161616), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(
                    bottom = if (viewState.hasBottomPadding) {
                        // Takes 12 off the reported bottom padding and clamps the result at zero.
                        // For example, 34 gives 22.dp and 8 gives 0.dp.
                        max(viewState.bottomPadding - 12, 0f).dp
                    } else {
                        0.dp
                    }
                )
        ) {
            Column(Modifier.fillMaxWidth()) {
                CreditsSummarySection(viewState)
                // The tab row does not change selectedTab itself. It only scrolls the pager, and
                // the snapshotFlow collector then updates the selection and refreshes the history.
                FilterTabs(selectedTab, tabs, onSelect = { index ->
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                })
                Spacer(Modifier.height(16.dp))
                // The pager and its lists get this composable's viewState and view model. Each
                // page reads its own slice of history from them.
                CreditListPager(pagerState, viewState, viewModel)
                Spacer(Modifier.height(16.dp))
                // The main button's target depends on isVip. VIP users get the credits paywall and
                // a CLICK_TO_CREDIT_POPUP report; everyone else gets the subscribe page and a
                // CLICK_TO_VIP_POPUP report. The report is sent before the intent in both cases.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .padding(horizontal = 16.dp)
                        .background(Color(0xFFEBF8FF), RoundedCornerShape(16.dp))
                        .debounceClickable(onClick = {
                            if (viewState.isVip) {
                                viewModel.reportAction(VipReminderAction.CLICK_TO_CREDIT_POPUP)
                                viewModel.handleIntent(CreditsCenterPageIntent.OpenCreditsPaywall)
                            } else {
                                viewModel.reportAction(VipReminderAction.CLICK_TO_VIP_POPUP)
                                viewModel.handleIntent(CreditsCenterPageIntent.OpenSubscribePage)
                            }
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (viewState.isVip) {
                            stringResource(Res.string.credits_buy)
                        } else {
                            stringResource(Res.string.credits_subscribe)
                        },
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
                // Only non-VIP users see this extra link to the credits paywall. It sends the same
                // report and intent as the VIP main button, so both groups can still reach the
                // credit purchase.
                if (!viewState.isVip) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .padding(horizontal = 16.dp)
                            .debounceClickable(onClick = {
                                viewModel.reportAction(VipReminderAction.CLICK_TO_CREDIT_POPUP)
                                viewModel.handleIntent(CreditsCenterPageIntent.OpenCreditsPaywall)
                            })
                            .drawRegionOverlay(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(Res.string.credits_buy),
                            color = Color(0xD9E0F5FF),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
            }
            // Stacked after the Column inside the Box, the close icon is drawn on top of the
            // summary at the top-end corner.
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp, end = 12.dp)
                    .wrapContentSize()
            ) {
                // The click has no ripple because indication is null. It goes through the Close
                // intent, so the view model decides how to close, for example by emitting
                // ClosePage.
                Image(
                    painter = painterResource(MainRes.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .size(32.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { viewModel.handleIntent(CreditsCenterPageIntent.Close) }
                        )
                )
            }
        }
    }
}

@Composable
fun CreditListPager(pagerState: PagerState, viewState: CreditsCenterPageState, viewModel: CreditsCenterPageViewModel) {
    // Each page reads its history by its own index. If no history has loaded yet, the list is
    // empty but hasMore defaults to true, so loading more is not turned off before the first
    // response arrives.
    HorizontalPager(pagerState, Modifier.fillMaxWidth()) { page ->
        val historyState = viewState.historyState(page)
        val list = historyState.history?.records ?: emptyList()
        val isRefreshing by derivedStateOf { historyState.isRefreshing }
        val isLoadingMore by derivedStateOf { historyState.isLoadingMore }
        val hasMore by derivedStateOf { historyState.history?.hasMore ?: true }
        // Refresh and load-more callbacks capture the page index, so a pull on one tab only asks
        // for that tab's data. The threshold is passed as 1.
        val loadableState = rememberLoadableLazyColumnState(
            isRefreshing,
            onRefresh = {
                viewModel.handleIntent(CreditsCenterPageIntent.RefreshHistory(page))
            },
            onLoadMore = {
                viewModel.handleIntent(CreditsCenterPageIntent.LoadMoreHistory(page))
            },
            loadMoreRemainCountThreshold = 1,
        )
        // The column height is fixed at 258.dp, so switching tabs or loading more records never
        // changes the sheet's height.
        LoadableLazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(258.dp),
            state = loadableState,
            refreshing = isRefreshing,
            loading = isLoadingMore,
            canLoadMore = hasMore,
            indicator = {
                if (isRefreshing) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
                }
            },
            loadingIndicator = null,
        ) {
            // The rule text is the first lazy item, so it scrolls with the records and still shows
            // when a tab has no records at all.
            item {
                CreditsRuleText(onClickRule = { schema ->
                    viewModel.handleIntent(CreditsCenterPageIntent.OpenSchema(schema))
                })
            }
            items(list) { item ->
                CreditHistoryItem(item)
            }
        }
    }
}

/**
 * Gives a 1×10 dp vertical bar with 8 dp of space on each side, placed between the count labels in
 * the summary Row.
 */
@Composable
fun CreditsDivider() {
    Spacer(Modifier.width(8.dp))
    Divider(Modifier.height(10.dp).width(1.dp).background(color = Color(0x29B8DDFF)))
    Spacer(Modifier.width(8.dp))
}

@Composable
fun CreditsSummarySection(viewState: CreditsCenterPageState) {
    val detail = viewState.credits
    // The headline total is the sum of the three counts shown below it, computed here and not
    // taken from a separate field. For example, 100 VIP, 20 gift and 5 purchased gives 125.
    val totalCredits = detail.vipCreditsCount + detail.giftCreditsCount + detail.purchaseCreditsCount
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // 标题
        Text(
            text = stringResource(Res.string.credits_balance_title),
            style = TextStyle(
                color = Color(0xFFFAFBFF),
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                lineHeight = 20.sp
            )
        )
        Spacer(modifier = Modifier.height(8.dp))

        // 总积分
        Text(
            text = totalCredits.toString(),
            style = TextStyle(
                color = Color(0xFFEBF8FF),
                fontSize = 56.sp,
                fontFamily = FontFamily(Font(MainRes.font.font_credits_total)),
                lineHeight = 56.sp
            )
        )
        Spacer(modifier = Modifier.height(8.dp))

        // 各类型积分
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val style = TextStyle(
                color = Color(0x99E0F5FF),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                lineHeight = 20.sp
            )
            // The labels show VIP, then purchased, then gift, each built by formatting its count
            // into a string resource.
            Text(text = stringResource(Res.string.credits_vip_count, detail.vipCreditsCount), style = style)
            CreditsDivider()
            Text(
                text = stringResource(Res.string.credits_purchased_count, detail.purchaseCreditsCount),
                style = style
            )
            CreditsDivider()
            Text(text = stringResource(Res.string.credits_gift_count, detail.giftCreditsCount), style = style)
        }
    }
}

@Composable
fun FilterTabs(
    selectedTab: Int,
    tabs: List<String>,
    onSelect: (Int) -> Unit
) {
    // The built-in indicator and divider are turned off. The selected tab is instead marked by its
    // rounded background and brighter text, both set from selectedTab.
    TabRow(
        selectedTabIndex = selectedTab,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .drawRegionOverlay(),
        backgroundColor = Color.Transparent,
        indicator = {},
        divider = {},
    ) {
        tabs.forEachIndexed { index, title ->
            val isSelected = selectedTab == index
            Tab(
                selected = isSelected,
                onClick = { onSelect(index) },
                modifier = Modifier
                    .height(44.dp)
                    .clip(RoundedCornerShape(40.dp)).background(color = if (isSelected) Color(0x14CCDDFF) else Color.Transparent)
                    .padding(vertical = 4.dp)
                    .drawRegionOverlay(),
                text = {
                    Text(
                        text = title,
                        color = if (isSelected) Color(0xFFEBF8FF) else Color(0x99E0F5FF),
                        fontSize = 14.sp
                    )
                }
            )
        }
    }
}

@Composable
fun CreditHistoryItem(entry: CreditHistoryRecordItem) {
    // Only historyType 1 gets "+" and the highlight color. Any other type gets "-". For example,
    // historyType 2 with amount 30 shows "-30".
    val prefix = if (entry.historyType == 1) "+" else "-"
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = entry.title,
                color = Color(0xFFEBF8FF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            Spacer(Modifier.height(6.dp))
            // createTime is treated as epoch seconds and shown as year-month-day hour:minute.
            Text(
                text = formatEpochSeconds(entry.createTime, "yyyy-MM-dd HH:mm"),
                color = Color(0x99E0F5FF),
                fontSize = 12.sp,
            )
        }
        Column(Modifier, horizontalAlignment = Alignment.End) {
            Text(
                text = prefix + entry.amount,
                color = if (entry.historyType == 1) Color(4278242016) else Color(0xFFEBF8FF),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(MainRes.font.font_credits_amount)),
            )
            // Whether a second line appears under the amount is decided inside
            // CreditHistoryAmountLine, not here.
            CreditHistoryAmountLine(entry)
        }
    }
}

@Composable
fun CreditHistoryAmountLine(item: CreditHistoryRecordItem) {
    // The platform config check comes first. When credit details are hidden, no record shows the
    // line, whatever its type.
    if (PlatformDelegate.getInstance().getConfig().isCreditDetailHidden()) {
        return
    }
    // Among records that pass the config check, only historyType 2 shows the label and detail
    // line.
    if (item.historyType != 2) return
    Spacer(Modifier.width(4.dp))
    // Joins the label and detail from the flavor helpers with a comma and a space.
    Text(
        text = "${flavorCreditsLabel(item)}, ${flavorCreditsDetail(item)}",
        color = Color.Gray,
        fontSize = 12.sp,
    )
}

@Composable
fun CreditsRuleText(onClickRule: (String) -> Unit) {
    // The text is built as the prefix, a space, then the underlined link text. Only the link span
    // carries a "rule" annotation.
    val prefix = stringResource(Res.string.credits_rule_prefix)
    val ruleText = stringResource(Res.string.credits_rule_link)
    val tag = "rule"
    // The schema is a fixed string in this function, not taken from resources or state. It is the
    // value sent in the OpenSchema intent.
    val ruleSchema = "exampleapp://main/web?web_url=https%3A%2F%2Fcdn.example%2Fcredits%2Frule.html&nav_bar_color=%23000000ff&loading_bgcolor=%23000000ff&hide_title=1"
    val annotatedText = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0x59E0F5FF), fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
            append(prefix)
        }
        append(" ")
        withStyle(SpanStyle(color = Color(0x59E0F5FF), fontSize = 12.sp, fontWeight = FontWeight.Normal, textDecoration = TextDecoration.Underline)) {
            pushStringAnnotation(tag = tag, annotation = ruleSchema)
            append(ruleText)
            pop()
        }
    }
    Box(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, bottom = 10.dp)
    ) {
        // The tap offset is checked for a "rule" annotation, so only taps on the link text call
        // onClickRule; taps on the prefix or the space do nothing. The callback receives
        // ruleSchema itself rather than the annotation's stored value, and the two are the same
        // string.
        ClickableText(text = annotatedText, modifier = Modifier.align(Alignment.Center), onClick = { offset ->
            annotatedText.getStringAnnotations(tag = tag, start = offset, end = offset)
                .firstOrNull()?.let {
                    onClickRule(ruleSchema)
                }
        })
    }
}
