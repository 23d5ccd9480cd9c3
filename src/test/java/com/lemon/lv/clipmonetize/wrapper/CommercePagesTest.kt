package com.lemon.lv.clipmonetize.wrapper

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.businessapi.utils.BusinessPageUtils
import com.bytedance.dreamina.generateimpl.verify.VerifyState
import com.bytedance.dreamina.generateimpl.verify.task.ImageInpaintingRepaintVerifyFeatureTask
import com.bytedance.dreamina.settings.lynx.SubscribeConfig
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.pipo.service.manager.PaymentServiceManager
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogActionType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageViewModel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageViewModel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementPageEvent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementViewModel
import com.lemon.lv.clipmonetize.CommerceTestEnv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** The commerce pages as the app opens them: its routes, its paywall and its store channel. */
@RunWith(RobolectricTestRunner::class)
class CommercePagesTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: ComponentActivity

    @Before
    fun setUp() {
        home = CommerceTestEnv.startApp()
    }

    @Test
    fun aShortBalanceOpensThePaywallWhereAnUnpaidOrderWaitsAndAPaidOneBringsCredits() {
        CommerceEndpoints.metadata.add(JSONObject("""{"resource_id":"inpainting_edit","resource_type":"ai_feature",
            "benefits_pay_strategy":[{"benefit_id":1,"benefit_type":"inpainting_edit","credit_strategy":{"priority":1,
            "credit_limits":[],"credit_pricing_info":{"min_charge_cnt":1,"credit_unit_price":1000}}}]}"""))
        CommerceEndpoints.grant("purchase_credits", 290)
        runBlocking { BusinessManager.getInstance().queryStrategies("test") }

        var verified: VerifyState? = null
        CoroutineScope(Dispatchers.Default).launch { verified = ImageInpaintingRepaintVerifyFeatureTask(1).verify() }
        CommerceTestEnv.waitFor { verified != null }
        assertEquals(VerifyState.VerifyFail(creditsNotEnough = true), verified)

        val page = CommerceTestEnv.openedPage()
        val model = ViewModelProvider(page)[CreditsPaywallPageViewModel::class.java]
        CommerceTestEnv.waitFor { model.state.productList.isNotEmpty() && model.state.title.isNotEmpty() }
        assertEquals(listOf("credits_100", "credits_500"), model.state.productList.map { it.productId })
        // 290 held, 1000 asked for: the title asks to buy.
        assertEquals("credits_landing_title", model.state.title)

        model.dispatch(CreditsPaywallPageIntent.ClickSubscribeBtn(page))
        CommerceTestEnv.waitFor { CommerceEndpoints.orders.isNotEmpty() }
        Thread.sleep(500)
        CommerceTestEnv.waitFor { true }
        assertEquals("PROCESSING", CommerceEndpoints.orders.values.single().getString("status"))
        assertEquals(290L, CommerceEndpoints.credits.values.sum())
        assertTrue(!page.isFinishing)

        // The store holds the other pack as paid: that order brings its credits.
        PaymentServiceManager.get().getGoogleIapExternalService().setPaid("credits_500")
        model.dispatch(CreditsPaywallPageIntent.SelectCreditPrice(model.state.productList[1]))
        model.dispatch(CreditsPaywallPageIntent.ClickSubscribeBtn(page))
        CommerceTestEnv.waitFor { page.isFinishing }
        assertEquals(790L, CommerceEndpoints.credits.values.sum())
        assertTrue(page.isFinishing)
    }

    @Test
    fun theSubscribePageOpensTheManagementWhereAConfirmedCancelKeepsThePlan() {
        CommerceEndpoints.subscribe("vip_standard_month")
        BusinessPageUtils.openPage(home, "generate_task_top_bar", null)
        val subscribePage = CommerceTestEnv.openedPage()
        ViewModelProvider(subscribePage)[SubscribePageViewModel::class.java].dispatch(SubscribePageIntent.CancelAutoRenew)
        val managementPage = CommerceTestEnv.openedPage()
        assertEquals("dreamina_lynx_subscription_management", managementPage.intent.data!!.getQueryParameter("channel"))
        val model = ViewModelProvider(managementPage)[SubscriptionManagementViewModel::class.java]
        CommerceTestEnv.waitFor { model.state.subscriptionInfo != null }
        val info = model.state.subscriptionInfo!!
        assertEquals("vip_standard_month", info.productId)
        assertEquals("9.99", info.nextRenewPrice)
        assertEquals(true, info.canUnSubscribe)
        assertEquals(1, model.state.subscriptionRecords.size)

        model.dispatch(SubscriptionManagementPageIntent.UnsubscribeClick)
        val dialog = model.state.dialogInfo!!
        model.dispatch(SubscriptionManagementPageIntent.DialogAction(dialog, DialogActionType.CONFIRM))
        CommerceTestEnv.waitFor { model.state.subscriptionInfo?.canUnSubscribe == false }
        assertTrue(CommerceEndpoints.subscriptionCancelled)
        assertNull(model.state.dialogInfo)
        // The cancelled plan still runs: the page keeps it, and a restore finds it held.
        assertEquals("vip_standard_month", model.state.subscriptionInfo!!.productId)
        val events = CopyOnWriteArrayList<SubscriptionManagementPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(SubscriptionManagementPageIntent.RestorePurchase)
        CommerceTestEnv.waitFor { !model.state.isPurchasingData }
        Thread.sleep(300)
        CommerceTestEnv.waitFor { true }
        assertTrue(events.isEmpty())
        assertEquals(false, model.state.subscriptionInfo!!.canUnSubscribe)
    }

    /** The subscribe route is SubscribePageTest's; the page settings' other routes go on to the Lynx page. */
    @Test
    fun otherChannelsGoToTheLynxPage() {
        BusinessPageUtils.openPage(home, "more_setting", SubscribeConfig().payRecordCenter.schema)
        val other = CommerceTestEnv.openedPage()
        assertTrue(other.isFinishing)
        val lynx: Intent = shadowOf(app).nextStartedActivity
        assertEquals("com.bytedance.dreamina.activity.LynxDraggableActivity", app.packageManager.resolveActivity(lynx, 0)!!.activityInfo.name)
        assertEquals("dreamina_lynx_pay_record", lynx.data!!.getQueryParameter("channel"))
    }
}
