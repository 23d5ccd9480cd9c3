package com.lemon.lv.clipmonetize.wrapper

import android.content.Intent
import android.content.pm.ProviderInfo
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.businessapi.utils.BusinessPageUtils
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.generateimpl.verify.VerifyState
import com.bytedance.dreamina.generateimpl.verify.task.ImageInpaintingRepaintVerifyFeatureTask
import com.bytedance.dreamina.settings.lynx.SubscribeConfig
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.pipo.service.manager.PaymentServiceManager
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsPaywallPageViewModel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageViewModel
import com.lemon.lv.clipmonetize.CommerceTestEnv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.AndroidContextProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The commerce pages as the app opens them: its routes, its paywall and its store channel. */
@RunWith(RobolectricTestRunner::class)
class CommercePagesTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: ComponentActivity

    @Before
    fun setUp() {
        Robolectric.buildContentProvider(AndroidContextProvider::class.java).create(
            ProviderInfo().apply { authority = "com.lemon.dreamina.resources.AndroidContextProvider" }
        )
        startSignedInOnServer()
        CommerceEndpoints.reset()
        home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    /** The next page the app started: it must be the commerce host, built from that intent. */
    private fun openedPage(): CommercePageActivity {
        CommerceTestEnv.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CommercePageActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(CommercePageActivity::class.java, intent).setup().get()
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

        val page = openedPage()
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
    fun theSubscribeRouteShowsThePlansAndOtherChannelsGoToTheLynxPage() {
        BusinessPageUtils.openPage(home, "generate_task_top_bar", null)
        val page = openedPage()
        val model = ViewModelProvider(page)[SubscribePageViewModel::class.java]
        CommerceTestEnv.waitFor { !model.state.isPageLoading }
        assertEquals(listOf("vip_standard_month", "vip_standard_year"), model.state.multipleVipSku!!.standardSku!!.map { it.productId })

        BusinessPageUtils.openPage(home, "more_setting", SubscribeConfig().payRecordCenter.schema)
        val other = openedPage()
        assertTrue(other.isFinishing)
        val lynx: Intent = shadowOf(app).nextStartedActivity
        assertEquals("com.bytedance.dreamina.activity.LynxDraggableActivity", app.packageManager.resolveActivity(lynx, 0)!!.activityInfo.name)
        assertEquals("dreamina_lynx_pay_record", lynx.data!!.getQueryParameter("channel"))
    }
}
