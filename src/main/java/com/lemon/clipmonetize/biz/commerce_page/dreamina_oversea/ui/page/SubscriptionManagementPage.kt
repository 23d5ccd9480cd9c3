/*
 * Renders a subscription management screen in Compose. It builds a view model from the page
 * params, sends it intents when the page opens and when the user acts, and collects its view
 * state. One-off events from the view model become a toast, a page close or a jump to app-store
 * subscription settings. The body shows either an error panel with retry, or a lazy list with the
 * current subscription card, a history header, and then the history records or an empty banner. A
 * loading dialog and a common dialog are drawn on top based on state fields. The list reports its
 * last visible index back, and the page uses that to request the next page of records.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.current_subscription_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.ic_back
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.ic_vip_crown_advanced
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.ic_vip_crown_premium
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.ic_vip_crown_standard
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.load_failed_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.manage_subscription
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.no_subscription_tip
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.restore_purchase
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.retry
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.subscription_expire_time
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.subscription_history_empty
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.subscription_history_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.subscription_management_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.subscription_period
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.subscription_price
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.unsubscribe

import com.lemon.clipmonetize.biz.commerce_page.base.ui.utils.click
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.SubscriptionRecord
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data.UserSubscriptionInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.ICommercePageDelegate
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CommonDialogConfig
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogActionType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.dialog.CommonDialog
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.dialog.LoadingDialog
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.theme.HeaderTextColor
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.theme.PrimaryTextColor
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementPageEvent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementViewModel
import com.lemon.clipmonetize.biz.payment.api.IPaymentService
import com.lemon.clipmonetize.biz.payment.api.data.PaymentChannelType
import com.lemon.clipmonetize.infra.spi.ServiceManager
import com.lemon.clipmonetize.infra.viewmodel.HasDefaultViewModelProviderFactory
import com.lemon.clipmonetize.infra.viewmodel.internal.InitializerViewModelFactoryBuilder
import com.lemon.clipmonetize.infra.viewmodel.obtainComposeViewModel
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.PlatformService
import com.lemon.lv.clipmonetize.wrapper.BusinessManager

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * 订阅管理页面
 * 展示用户当前订阅信息、服务到期时间、退订按钮，以及下方的历史订单列表
 */
@Composable
fun SubscriptionManagementPage(
    delegate: ICommercePageDelegate? = null,
    params: Map<String, Any?> = emptyMap()
) {
    // 1. 获取 ViewModel (使用 InitializerViewModelFactory 以便支持参数传递)
    val initializer: CreationExtras.() -> SubscriptionManagementViewModel = {
        SubscriptionManagementViewModel(params)
    }
    // checkNotNull throws IllegalStateException with this message when no owner is present in the
    // composition, so the page cannot be composed without a ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The initializer is registered against the view model class, so the factory builds
    // SubscriptionManagementViewModel with the captured params rather than through a no-argument
    // constructor.
    val factoryBuilder = InitializerViewModelFactoryBuilder()
    factoryBuilder.addInitializer(SubscriptionManagementViewModel::class, initializer)
    // The key argument is null, and the factory and creation extras are passed explicitly, so
    // params reach the view model only through the initializer lambda above.
    val viewModel: SubscriptionManagementViewModel = obtainComposeViewModel(
        SubscriptionManagementViewModel::class,
        viewModelStoreOwner,
        null,
        factoryBuilder.build(),
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            // The project's own HasDefaultViewModelProviderFactory is checked first and the
            // AndroidX one second. Only an owner implementing neither gets CreationExtras.Empty.
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else if (viewModelStoreOwner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    )

    // 2. 收集状态
    val viewState by viewModel.viewStateFlow.collectAsState(viewModel.initialViewState)

    // 3. 初始化事件收集
    val lifecycleOwner = LocalLifecycleOwner.current
    // This is keyed on Unit, so it runs once when the page enters composition and is not
    // relaunched on recomposition.
    LaunchedEffect(Unit) {
        // 首次进入页面
        viewModel.dispatch(SubscriptionManagementPageIntent.OnPageShow)
    }
    // This is keyed on the view model instance, so observation restarts only if a different
    // instance is obtained. It uses the lifecycleOwner captured from the composition above.
    LaunchedEffect(viewModel) {
        // Each event maps to one side effect. NavigateToAppStore asks the payment service to open
        // the IAP subscription screen, passing an empty string when appId is null. If no
        // IPaymentService is registered, the safe call does nothing.
        viewModel.observeEvent(lifecycleOwner) { event ->
            when (event) {
                is SubscriptionManagementPageEvent.ShowToast -> {
                    // ShowToast and ShowError are handled the same way, as a platform toast with
                    // the event message. The full-page error panel is driven by
                    // viewState.errorMessage, not by these events.
                    PlatformService.getInstance().showToast(event.message)
                }

                is SubscriptionManagementPageEvent.ShowError -> {
                    PlatformService.getInstance().showToast(
                        event.message
                    )
                }

                // The delegate defaults to null, in which case NavigateBack has no effect.
                SubscriptionManagementPageEvent.NavigateBack -> {
                    delegate?.closePage()
                }

                is SubscriptionManagementPageEvent.NavigateToAppStore -> {
                    // 调用支付模块跳转到应用商店
                    ServiceManager.getService(IPaymentService::class)?.navigateToAppSubscription(
                        PaymentChannelType.IAP,
                        event.appId ?: ""
                    )
                }

                // NavigateToSubscribePage is consumed without action, which keeps the when over
                // the event types exhaustive.
                SubscriptionManagementPageEvent.NavigateToSubscribePage -> Unit
            }
        }
    }

    // 4. 加载初始数据
    LaunchedEffect(Unit) {
        // Retry in the error panel dispatches the same intent, so initial loading can happen more
        // than once even though this effect runs once.
        viewModel.dispatch(SubscriptionManagementPageIntent.LoadInitialData)
    }

    // 5. 页面 UI
    AppPageContainer {
        // 顶部栏
        TopBar(
            title = stringResource(
                Res.string.subscription_management_title
            ),
            onBackClick = {
                viewModel.dispatch(SubscriptionManagementPageIntent.ClickBack)
            },
            onRestoreClick = {
                viewModel.dispatch(SubscriptionManagementPageIntent.RestorePurchase)
            }
        )

        // 错误状态显示
        if (viewState.errorMessage != null) {
            // While errorMessage is set, the list is not composed at all, so the current
            // subscription card and history are hidden until the state clears it. The !! reads the
            // same state value that was just checked.
            ErrorContent(
                modifier = Modifier.fillMaxSize(),
                message = viewState.errorMessage!!,
                onRetry = {
                    // 重新加载初始数据
                    viewModel.dispatch(SubscriptionManagementPageIntent.LoadInitialData)
                }
            )
        } else {
            // 订阅历史列表
            LazyListComponent(
                onScroll = { lastVisibleIndex, _ ->
                    // 满足条件且滚动到指定位置时加载更多
                    if (viewState.hasMoreRecords && lastVisibleIndex != null
                        && !viewState.isPurchasingData && !viewState.isLoadingInitialData
                    ) {
                        // The list holds the subscription item, the title item, the records and a
                        // trailing empty item, so the records sit at indices 2 to size+1. size + 3
                        // - 2 therefore points at the last record. For example, with 10 records
                        // loadMoreIndex is 11, while the trailing item is 12.
                        val loadMoreIndex = viewState.subscriptionRecords.size + 3 - 2
                        // The check is an exact equality, so paging fires only when the last
                        // visible item is that last record. The flag checks above stop it from
                        // firing again while a purchase or initial load is in progress.
                        if (lastVisibleIndex == loadMoreIndex) {
                            viewModel.dispatch(SubscriptionManagementPageIntent.LoadMoreData)
                        }
                    }
                },
                items = {
                    item {
                        // Index 0 of the list: the current subscription card, or the restore
                        // section when subscriptionInfo is null.
                        SubscriptionContent(
                            viewState.subscriptionInfo,
                            onClickUnSubscribe = {
                                viewModel.dispatch(SubscriptionManagementPageIntent.UnsubscribeClick)
                            },
                            onRestoreClick = {
                                viewModel.dispatch(SubscriptionManagementPageIntent.RestorePurchase)
                            }
                        )
                    }

                    item {
                        // Index 1: the history section header, which is always present, even with
                        // no records.
                        TitleSection()
                    }

                    val recordCount = viewState.subscriptionRecords.size

                    if (viewState.subscriptionRecords.isEmpty()) {
                        // With no records, a single banner takes the place of the rows. The item
                        // count is then 4, and no record index exists for paging to match.
                        item {
                            // InfoBanner uses the same 128dp height and tint as the restore
                            // section, so the empty states look alike.
                            InfoBanner()
                        }
                    } else {
                        // Each row receives its index and the total count so it can choose its own
                        // corner shape and padding within the grouped block.
                        items(recordCount) { index ->
                            val record = viewState.subscriptionRecords[index]
                            // The record is read from the same viewState list whose size set
                            // recordCount, so the index stays in range for this composition.
                            SubscriptionRecordItem(record, index, recordCount)
                        }
                    }

                    item {
                    }
                }
            )
        }
    }

    // Loading 对话框
    if (viewState.isLoadingInitialData || viewState.isPurchasingData) {
        // This is placed after AppPageContainer, so the dialog is composed after the page content.
        // It shows while either loading flag is true.
        LoadingDialog()
    }

    // 通用 Dialog
    viewState.dialogInfo?.let { dialogInfo ->
        Box(
            modifier = Modifier
                .zIndex(2f)
        ) {
            // 仅处理 CommonDialogConfig 类型的配置
            val config = dialogInfo.config
            // Only CommonDialogConfig is rendered. Any other config type leaves dialogInfo set but
            // draws nothing.
            if (config is CommonDialogConfig) {
                // The dialog info is captured once so that confirm and cancel report the dialog
                // that was on screen. Title, content and button texts are produced by invoking the
                // config's lambdas, and each may be null.
                val currentDialogInfo = viewState.dialogInfo!!
                CommonDialog(
                    title = config.title?.invoke(),
                    message = config.content?.invoke(),
                    confirmText = config.confirmButton?.invoke(),
                    cancelText = config.cancelButton?.invoke(),
                    onConfirm = {
                        viewModel.dispatch(
                            SubscriptionManagementPageIntent.DialogAction(
                                dialogType = currentDialogInfo,
                                action = DialogActionType.CONFIRM
                            )
                        )
                    },
                    onCancel = {
                        viewModel.dispatch(
                            SubscriptionManagementPageIntent.DialogAction(
                                dialogType = currentDialogInfo,
                                action = DialogActionType.CANCEL
                            )
                        )
                    }
                )
            }
        }
    }
}

/**
 * Spacing around the history header: 24dp above separates it from the subscription card, and 4dp
 * below separates it from the first record.
 */
@Composable
fun TitleSection() {
    Spacer(modifier = Modifier.height(24.dp))
    SectionHeader(
        stringResource(
            Res.string.subscription_history_title
        )
    )
    Spacer(modifier = Modifier.height(4.dp))
}

@Composable
fun InfoBanner() {
    // The empty-history banner has a fixed 128dp height and a 16dp rounded tint, and centres its
    // text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(128.dp)
            .background(Color(0x0ACCDDFF), RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(
                Res.string.subscription_history_empty
            ),
            style = TextStyle(
                color = Color(0x59E0F5FF),
                fontSize = 14.sp,
                fontWeight = FontWeight(500)
            )
        )
    }
}

/**
 * SectionHeader Widget代码
 */
@Composable
fun SectionHeader(text: String) {
    // The 16dp start padding lines the header text up with the 16dp horizontal padding used inside
    // the cards and rows.
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp),
        style = TextStyle(
            color = HeaderTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight(300)
        )
    )
}

@Composable
fun AppPageContainer(content: @Composable () -> Unit) {
    // Full-screen dark background for the page.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F1012))
    ) {
        // The top padding equals the status bar inset, so the top bar starts below the system
        // status bar. Children are stacked vertically in call order.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                .padding(horizontal = 2.dp)
        ) {
            // In the page, this places TopBar first and then either the error panel or the list.
            content()
        }
    }
}

@Composable
fun TopBar(
    title: String,
    onBackClick: () -> Unit,
    onRestoreClick: () -> Unit
) {
    // A Box is used so the back icon is aligned to the start and the title is centred on the full
    // bar width, independent of the icon's size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 16.dp)
    ) {
        // 左：返回按钮
        Image(
            painter = painterResource(Res.drawable.ic_back),
            contentDescription = "Back",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(24.dp)
                .click(onClick = onBackClick)
        )
        // 中间：标题
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = Color(0xFFDDEAF0),
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * 错误内容显示
 */
@Composable
fun ErrorContent(
    modifier: Modifier = Modifier,
    message: String,
    onRetry: () -> Unit
) {
    // The caller's modifier sizes this box, and the column inside is centred within it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A fixed title is shown above the specific message passed in from
            // viewState.errorMessage.
            Text(
                text = stringResource(Res.string.load_failed_title),
                style = TextStyle(
                    color = PrimaryTextColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight(500)
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = message,
                style = TextStyle(
                    color = HeaderTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            )
            // In the retry button below, click is applied after the background and before the
            // inner padding. The padded area is therefore part of the touch target.
            Spacer(modifier = Modifier.height(16.dp))
            // 重试按钮
            Box(
                modifier = Modifier
                    .background(Color(0x14CCDDFF), RoundedCornerShape(8.dp))
                    .click(onClick = onRetry)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(Res.string.retry),
                    style = TextStyle(
                        color = PrimaryTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    )
                )
            }
        }
    }
}

/**
 * RestoreSection Widget代码
 */
@Composable
fun RestoreSection(onShowRestore: Boolean, onRestoreClick: () -> Unit) {
    // Shown in place of the subscription card when there is no subscription info. Its fixed 128dp
    // height matches InfoBanner.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(128.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(
                    Res.string.no_subscription_tip
                ),
                style = TextStyle(
                    color = Color(0x59E0F5FF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                )
            )
            // The restore button appears only when the caller allows it. SubscriptionContent
            // passes true only for a non-VIP user on the Google channel.
            if (onShowRestore) {
                // The top padding comes before click and background, so the 20dp gap above the
                // button is neither tinted nor clickable.
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .click(onClick = onRestoreClick)
                        .background(Color(0x14CCDDFF), RoundedCornerShape(8.dp))
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    Text(
                        text = stringResource(Res.string.restore_purchase),
                        style = TextStyle(
                            color = Color(0xFFDDEAF0),
                            fontSize = 13.sp,
                            fontWeight = FontWeight(500)
                        )
                    )
                }
            }
        }
    }
}

/**
 * SubscriptionInfoCard Widget代码
 */
@Composable
fun SubscriptionInfoCard(
    info: UserSubscriptionInfo,
    onClickUnSubscribe: () -> Unit
) {
    // The left column has weight 1f and takes whatever width the action button leaves. Each detail
    // line is a localized label, a space and the value from info.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // 左侧：会员标题和订阅详情
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            // The plan title is followed by a crown icon chosen from the VIP level by
            // vipCrownIcon.
            Row(
                modifier = Modifier.padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = info.title,
                    style = TextStyle(
                        color = PrimaryTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        lineHeight = 20.sp
                    )
                )
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = painterResource(vipCrownIcon(info.vipLevel)),
                    contentDescription = "VIP Crown",
                    modifier = Modifier.size(16.dp)
                )
            }

            // 订阅详细信息
            Column(modifier = Modifier.padding(bottom = 4.dp)) {
                // 到期时间
                Text(
                    text = "${stringResource(Res.string.subscription_expire_time)} ${
                        com.lemon.clipmonetize.infra.utils.formatEpochSeconds(
                            info.newRenewTime,
                            "yyyy-MM-dd"
                        )
                    }",
                    style = TextStyle(
                        color = HeaderTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(300),
                        lineHeight = 20.sp
                    )
                )
                // The expiry line above formats info.newRenewTime with the pattern yyyy-MM-dd. The
                // period and next renewal price below are shown as given.
                Spacer(modifier = Modifier.height(4.dp))
                // 订阅周期
                Text(
                    text = "${stringResource(Res.string.subscription_period)} ${info.period}",
                    style = TextStyle(
                        color = HeaderTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(300),
                        lineHeight = 20.sp
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                // 订阅价格
                Text(
                    text = "${stringResource(Res.string.subscription_price)} ${info.nextRenewPrice}",
                    style = TextStyle(
                        color = HeaderTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(300),
                        lineHeight = 20.sp
                    )
                )
            }
        }

        // click is applied last, after the 12dp horizontal padding, so the touch area covers only
        // the text region inside the tinted button and not its side padding.
        Box(
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp)
                .height(32.dp)
                .background(Color(0x14CCDDFF), RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp)
                .click(onClick = onClickUnSubscribe),
            contentAlignment = Alignment.Center
        ) {
            // The manage label is chosen when canUnSubscribe is exactly false or the platform
            // config enables it. For example, canUnSubscribe null with the config flag off shows
            // the unsubscribe label. Both labels trigger the same onClickUnSubscribe.
            val showManage = info.canUnSubscribe == false ||
                PlatformDelegate.getInstance().getConfig().showManageSubscription
            // The manage label uses 11sp and the unsubscribe label 13sp, both inside the fixed
            // 32dp button height.
            Text(
                text = if (showManage) {
                    stringResource(Res.string.manage_subscription)
                } else {
                    stringResource(Res.string.unsubscribe)
                },
                style = TextStyle(
                    color = PrimaryTextColor,
                    fontSize = (if (showManage) 11 else 13).sp,
                    fontWeight = FontWeight(500)
                )
            )
        }
    }
}

/**
 * 订阅组件
 */
@Composable
fun SubscriptionContent(
    subscriptionInfo: UserSubscriptionInfo?,
    onClickUnSubscribe: () -> Unit,
    onRestoreClick: () -> Unit

) {
    // 顶部间距
    Spacer(modifier = Modifier.height(16.dp))

    // Current-subscription header, styled the same as the history header.
    SectionHeader(stringResource(Res.string.current_subscription_title))

    Spacer(modifier = Modifier.height(4.dp))

    // The card background is drawn here rather than in the card or restore section, so both
    // variants share the same 16dp rounded tint.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x0ACCDDFF), RoundedCornerShape(16.dp))
    ) {
        // A non-null subscription shows the info card. Null falls through to the restore section.
        subscriptionInfo?.let {
            SubscriptionInfoCard(info = it, onClickUnSubscribe)
        } ?: run {
            // Restore visibility comes from the BusinessManager and PlatformService singletons,
            // not from the view state.
            val onShowRestore = !BusinessManager.getInstance().isVip()
                    && PlatformService.getInstance().isGoogleChannel()
            RestoreSection(onShowRestore, onRestoreClick)
        }
    }
}

/**
 * SubscriptionRecordItem Widget代码
 */
@Composable
fun SubscriptionRecordItem(
    item: SubscriptionRecord,
    index: Int,
    totalCount: Int
) {
    // Rows share one rounded block, so each row derives its shape from its position.
    val isFirst = index == 0
    val isLast = index == totalCount - 1
    val isSingle = totalCount == 1
    // isSingle is checked first because a lone record is both first and last and needs all four
    // corners rounded. With 3 records, index 0 gets the top corners, index 1 is square and index 2
    // gets the bottom corners.
    val bgShape = when {
        isSingle -> RoundedCornerShape(16.dp)
        isFirst -> RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        isLast -> RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
        else -> RoundedCornerShape(0.dp)
    }
    // The extra 8dp of inner space is added only at the top of the first row and the bottom of the
    // last row when there are two or more records. A single record gets neither.
    val topPadding = if (isFirst && !isSingle) 8.dp else 0.dp
    val bottomPadding = if (isLast && !isSingle) 8.dp else 0.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x0ACCDDFF), shape = bgShape)
    ) {
        Column {
            if (topPadding > 0.dp) {
                Spacer(modifier = Modifier.height(topPadding))
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = item.title,
                        style = TextStyle(
                            color = PrimaryTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500)
                        )
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Column {
                        Text(
                            text = "${stringResource(Res.string.subscription_price)} ${item.priceTip}",
                            style = TextStyle(
                                color = HeaderTextColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight(300)
                            )
                        )

                        Spacer(modifier = Modifier.height(6.dp))

                        Text(
                            text = com.lemon.clipmonetize.infra.utils.formatEpochSeconds(
                                item.payTime,
                                "yyyy-MM-dd HH:mm"
                            ),
                            style = TextStyle(
                                color = HeaderTextColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight(300)
                            )
                        )
                    }
                }
                // The status text sits at the end of the row, after the weighted column that holds
                // the title, price and pay time.
                Text(
                    text = item.status,
                    style = TextStyle(
                        color = PrimaryTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        textAlign = TextAlign.End
                    )
                )
            }
            if (bottomPadding > 0.dp) {
                Spacer(modifier = Modifier.height(bottomPadding))
            }
        }
    }
    // 非最后一项时添加分隔
    if (!isLast) {
        // The 4dp gap between rows is filled with the same tint as the rows, so the records read
        // as one continuous block. No gap follows the last row.
        Spacer(
            modifier = Modifier
                .background(Color(0x0ACCDDFF))
                .height(4.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * Wraps a LazyColumn and reports scroll progress as the last visible item index (null when nothing
 * is visible) and the total item count.
 */
@Composable
fun LazyListComponent(
    onScroll: (Int?, Int) -> Unit,
    items: LazyListScope.() -> Unit
) {
    val listState = rememberLazyListState()

    // 监听滚动事件
    LaunchedEffect(listState) {
        // snapshotFlow emits again whenever the layout info changes, for example on scrolling or
        // when the item count changes. The effect is keyed only on listState, so the first
        // onScroll lambda stays in use. The page's lambda still sees current data because it reads
        // viewState through its delegated State.
        snapshotFlow { listState.layoutInfo }.collect { layoutInfo ->
            onScroll(layoutInfo.visibleItemsInfo.lastOrNull()?.index, layoutInfo.totalItemsCount)
        }
    }

    // The list content comes entirely from the caller's items lambda. The 16dp spacer after it is
    // a separate child of the parent layout.
    LazyColumn(state = listState) { items() }

    // 添加底部间距
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * 根据会员等级选择皇冠图标
 */
fun vipCrownIcon(vipLevel: String?): DrawableResource {
    // The when compares vipLevel with the three configured levels in order and takes the first
    // match. A null or unrecognised level falls back to the standard crown.
    return when (vipLevel) {
        PlatformDelegate.getInstance().standardVipLevel -> Res.drawable.ic_vip_crown_standard
        PlatformDelegate.getInstance().advancedVipLevel -> Res.drawable.ic_vip_crown_advanced
        PlatformDelegate.getInstance().premiumVipLevel -> Res.drawable.ic_vip_crown_premium
        else -> Res.drawable.ic_vip_crown_standard
    }
}
