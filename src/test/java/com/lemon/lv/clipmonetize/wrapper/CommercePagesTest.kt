package com.lemon.lv.clipmonetize.wrapper

import android.content.Intent
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.businessapi.utils.BusinessPageUtils
import com.bytedance.dreamina.mainimpl.idle
import com.bytedance.dreamina.mainimpl.inputs
import com.bytedance.dreamina.mainimpl.open
import com.bytedance.dreamina.mainimpl.startMainPage
import com.bytedance.dreamina.mainimpl.tapGenerate
import com.bytedance.dreamina.mainimpl.waitFor
import com.bytedance.dreamina.settings.lynx.SubscribeConfig
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.stubserver.HomeEndpoints
import com.bytedance.pipo.service.manager.PaymentServiceManager
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogActionType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageViewModel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageViewModel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementPageEvent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementViewModel
import com.lemon.dreamina.R
import com.lemon.dreamina.StartApp
import com.lemon.lv.clipmonetize.CommerceTestEnv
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
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** The commerce pages as the app of the README start opens them: its routes, its credit gate and paywall, its store channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApp.Started::class)
class CommercePagesTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: ComponentActivity

    @Before
    fun setUp() {
        home = CommerceTestEnv.startApp()
    }

    @Test
    fun aShortBalanceOpensThePaywallWhereAnUnpaidOrderWaitsAndAPaidOneBringsCredits() {
        // The server prices the image model's generations at 1000 credits; the user holds 290.
        HomeEndpoints.imageModels[0].put("commercial_config", JSONObject("""{"image_model_commerce_config":{"base":{"default":{"benefit_type":"image_model"}}}}"""))
        CommerceEndpoints.metadata.add(JSONObject("""{"resource_id":"generate_img","resource_type":"ai_feature",
            "benefits_pay_strategy":[{"benefit_id":1,"benefit_type":"image_model","credit_strategy":{"priority":1,
            "credit_limits":[],"credit_pricing_info":{"min_charge_cnt":1,"credit_unit_price":1000}}}]}"""))
        CommerceEndpoints.grant("purchase_credits", 290)
        // The login screen's end: the app loads the user's credits and the prices.
        startMainPage()
        AccountFacade.notifyLoginStatusChanged(true)
        val business = BusinessManager.getInstance()
        val main = open()
        waitFor { inputs(main).currentState().genImageModel.key == "image_model" && business.credit == 290L &&
            business.getPayStrategy(BenefitResource(ResourceType.AI_FEATURE, "generate_img", "image_model")) != null }
        main.findViewById<EditText>(R.id.prompt_input).setText("a red fox")
        tapGenerate(main)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val page = CommerceTestEnv.openedPage()
        idle()
        val model = ViewModelProvider(page)[CreditsPaywallPageViewModel::class.java]
        waitFor { model.state.productList.isNotEmpty() && model.state.title.isNotEmpty() }
        assertEquals(listOf("credits_100", "credits_500"), model.state.productList.map { it.productId })
        // 290 held, 1000 asked for: the title asks to buy.
        assertEquals("credits_landing_title", model.state.title)
        assertTrue(GenerateEndpoints.records.isEmpty())

        model.dispatch(CreditsPaywallPageIntent.ClickSubscribeBtn(page))
        waitFor { CommerceEndpoints.orders.isNotEmpty() }
        Thread.sleep(500)
        idle()
        assertEquals("PROCESSING", CommerceEndpoints.orders.values.single().getString("status"))
        assertEquals(290L, CommerceEndpoints.credits.values.sum())
        assertTrue(!page.isFinishing)

        // The store holds the other pack as paid: that order brings its credits, to the app's balance too.
        PaymentServiceManager.get().getGoogleIapExternalService().setPaid("credits_500")
        model.dispatch(CreditsPaywallPageIntent.SelectCreditPrice(model.state.productList[1]))
        model.dispatch(CreditsPaywallPageIntent.ClickSubscribeBtn(page))
        waitFor { page.isFinishing && business.credit == 790L }
        assertEquals(790L, CommerceEndpoints.credits.values.sum())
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
