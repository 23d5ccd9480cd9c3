/*
 * Runs the commerce pages inside the started app: a short balance on an image generation opens the
 * credits paywall and its store orders, priced generations draw credits until the server refuses,
 * two pages draw in native graphics, the subscription management cancels and restores, and other
 * channels hand off to the Lynx page. setUp starts the app signed in on the server with every
 * balance zeroed; tearDown closes the main page, signs out and resets the server, so state does
 * not carry into the next test. Tests seed CommerceEndpoints with prices (metadata) and grants,
 * drive the main page through the mainimpl helpers, catch each started page with
 * CommerceTestEnv.openedPage and dispatch intents to its view model.
 */
package com.lemon.lv.clipmonetize.wrapper

import android.content.Intent
import android.graphics.BitmapFactory
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.GenerateByDraftReq
import com.bytedance.dreamina.repository.network.toRequester
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.CreditsCenterPageViewModel
import com.lemon.lv.clipmonetize.data.CreditDetailAmount
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.GraphicsMode
import java.io.File
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.businessapi.utils.BusinessPageUtils
import com.bytedance.dreamina.mainimpl.closeMainPage
import com.bytedance.dreamina.mainimpl.idle
import com.bytedance.dreamina.mainimpl.inputs
import com.bytedance.dreamina.mainimpl.open
import com.bytedance.dreamina.mainimpl.startMainPage
import com.bytedance.dreamina.mainimpl.tapGenerate
import com.bytedance.dreamina.mainimpl.waitFor
import com.bytedance.dreamina.settings.lynx.SubscribeConfig
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.dreamina.stubserver.GenerateEndpoints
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
import org.junit.After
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

    /**
     * A getter, so each read returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: ComponentActivity

    @Before
    fun setUp() {
        home = CommerceTestEnv.startApp()
    }

    /** The sign-in and records stay with each test: the next one starts signed out (and unpriced, CommerceTestEnv). */
    @After
    fun tearDown() {
        closeMainPage()
        AccountFacade.notifyLoginStatusChanged(false)
        CommerceEndpoints.reset()
        GenerateEndpoints.records.clear()
    }

    @Test
    fun aShortBalanceOpensThePaywallWhereAnUnpaidOrderWaitsAndAPaidOneBringsCredits() {
        // The server prices the image model's generations at 1000 credits; the user holds 290.
        CommerceEndpoints.metadata.add(JSONObject("""{"resource_id":"generate_img","resource_type":"ai_feature",
            "benefits_pay_strategy":[{"benefit_id":1,"benefit_type":"image_model","credit_strategy":{"priority":1,
            "credit_limits":[],"credit_pricing_info":{"min_charge_cnt":1,"credit_unit_price":1000}}}]}"""))
        // 290 is under the 1000 a generation costs, so the tap below must open the paywall.
        CommerceEndpoints.grant("purchase_credits", 290)
        // The login screen's end: the app loads the user's credits and the prices.
        startMainPage()
        // Signing in makes the app load credits and prices; the wait below holds until the model
        // is picked, the balance reads 290 and the image model has a pay strategy, so the tap sees
        // the price.
        AccountFacade.notifyLoginStatusChanged(true)
        val business = BusinessManager.getInstance()
        val main = open()
        waitFor { inputs(main).currentState().genImageModel.key == "image_model" && business.credit == 290L &&
            business.getPayStrategy(BenefitResource(ResourceType.AI_FEATURE, "generate_img", "image_model")) != null }
        main.findViewById<EditText>(R.id.prompt_input).setText("a red fox")
        tapGenerate(main)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        // openedPage asserts the started page is the commerce host before building it.
        val page = CommerceTestEnv.openedPage()
        idle()
        val model = ViewModelProvider(page)[CreditsPaywallPageViewModel::class.java]
        waitFor { model.state.productList.isNotEmpty() && model.state.title.isNotEmpty() }
        assertEquals(listOf("credits_100", "credits_500"), model.state.productList.map { it.productId })
        // 290 held, 1000 asked for: the title asks to buy.
        assertEquals("credits_landing_title", model.state.title)
        // No generation was filed: the paywall stopped it.
        assertTrue(GenerateEndpoints.records.isEmpty())

        // The store has not paid this pack, so the order stays PROCESSING; the sleep and idle give
        // any follow-up time to run before the balance and page are checked.
        model.dispatch(CreditsPaywallPageIntent.ClickSubscribeBtn(page))
        waitFor { CommerceEndpoints.orders.isNotEmpty() }
        Thread.sleep(500)
        idle()
        assertEquals("PROCESSING", CommerceEndpoints.orders.values.single().getString("status"))
        assertEquals(290L, CommerceEndpoints.credits.values.sum())
        assertTrue(!page.isFinishing)

        // The store holds the other pack as paid: that order brings its credits, to the app's balance too.
        PaymentServiceManager.get().getGoogleIapExternalService().setPaid("credits_500")
        // The second product, credits_500, which the store now holds as paid: 290 + 500 = 790 on
        // both the server and BusinessManager.credit, and the page closes.
        model.dispatch(CreditsPaywallPageIntent.SelectCreditPrice(model.state.productList[1]))
        model.dispatch(CreditsPaywallPageIntent.ClickSubscribeBtn(page))
        waitFor { page.isFinishing && business.credit == 790L }
        assertEquals(790L, CommerceEndpoints.credits.values.sum())
    }

    @Test
    fun aPricedGenerationTakesItsCreditsAndTheServerRefusesAShortBalance() {
        // The image model at 1000 credits a generation, as above; the user holds 2000.
        CommerceEndpoints.metadata.add(JSONObject("""{"resource_id":"generate_img","resource_type":"ai_feature",
            "benefits_pay_strategy":[{"benefit_id":1,"benefit_type":"image_model","credit_strategy":{"priority":1,
            "credit_limits":[],"credit_pricing_info":{"min_charge_cnt":1,"credit_unit_price":1000}}}]}"""))
        CommerceEndpoints.grant("purchase_credits", 2000)
        GenerateEndpoints.records.clear()
        startMainPage()
        AccountFacade.notifyLoginStatusChanged(true)
        val business = BusinessManager.getInstance()
        val main = open()
        // Waits for the unit price itself to read 1000, not only for a strategy to exist.
        waitFor { inputs(main).currentState().genImageModel.key == "image_model" && business.credit == 2000L &&
            business.getPayStrategy(BenefitResource(ResourceType.AI_FEATURE, "generate_img", "image_model"))
                ?.pointsPayStrategy?.pricingInfo?.creditUnitPrice == 1000 }
        // Two generations at 1000 take 2000 down to 0; each loop waits for its record, so the next
        // tap comes after the previous filing.
        for (n in 1..2) {
            main.findViewById<EditText>(R.id.prompt_input).setText("a red fox $n")
            tapGenerate(main)
            waitFor { GenerateEndpoints.records.size == n }
        }
        assertEquals(0L, CommerceEndpoints.credits.values.sum())

        // With nothing left the generate route itself refuses, and files nothing.
        val record = GenerateEndpoints.records.values.first()
        // Calls the generate route directly, past the app's gate, with the first record's draft;
        // the server answers CREDITS_SHORT and files nothing, so the count stays at 2.
        val refused = runBlocking {
            ProtocolApi.instance.generateByDraftContract.toRequester()
                .request(GenerateByDraftReq(record.getString("draft_content"), "again", record.getInt("generate_type")))
        }.getOrNull()!!
        assertEquals(GenerateEndpoints.CREDITS_SHORT, refused.ret)
        assertEquals(2, GenerateEndpoints.records.size)

        // The credits centre's next load shows what is left and the two charges.
        BusinessPageUtils.openPage(main, "generate_task_top_bar", SubscribeConfig().creditsCenter.schema)
        // The credits centre is built from the started intent and loads its own data, so its state
        // reflects the server after both charges.
        val page = CommerceTestEnv.openedPage()
        idle()
        val centre = ViewModelProvider(page)[CreditsCenterPageViewModel::class.java]
        waitFor { !centre.state.loading && centre.state.allHistoryState.history != null }
        // All three amounts are 0 after the two charges.
        assertEquals(CreditDetailAmount(0, 0, 0), centre.state.credits)
        // History amounts in served order: two entries of 1000, then one of 2000, which matches
        // the grant above.
        assertEquals(listOf(1000, 1000, 2000), centre.state.allHistoryState.history!!.records.map { it.amount })
    }

    /** The pages draw with their fonts in the start's window (native graphics): the subscribe page and the credits centre it opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSubscribePageAndTheCreditsCentreDrawWithTheirFonts() {
        // Only gift credits; the centre's wait below holds until its gift count reads these 30.
        CommerceEndpoints.grant("gift_credits", 30)
        BusinessPageUtils.openPage(home, "generate_task_top_bar", null)
        val subscribe = CommerceTestEnv.openedPage()
        val model = ViewModelProvider(subscribe)[SubscribePageViewModel::class.java]
        CommerceTestEnv.waitFor { !model.state.isPageLoading }
        assertTrue(drawn(subscribe, "subscribe"))

        // This intent starts another commerce page, caught by the next openedPage.
        model.dispatch(SubscribePageIntent.GotoMyCreditsPage)
        val centre = CommerceTestEnv.openedPage()
        val credits = ViewModelProvider(centre)[CreditsCenterPageViewModel::class.java]
        CommerceTestEnv.waitFor { !credits.state.loading && credits.state.credits.giftCreditsCount == 30L }
        assertTrue(drawn(centre, "credits-centre"))
    }

    /** Saves the page's window as StartApp does; true when it shows more than one colour. */
    private fun drawn(page: ComponentActivity, name: String): Boolean {
        // A condition that is already true just idles the main looper once before capture.
        CommerceTestEnv.waitFor { true }
        // A path relative to the working directory.
        val png = File("target/$name.png")
        StartApp.save(page.window.decorView, png)
        val bitmap = BitmapFactory.decodeFile(png.path)
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // More than one distinct pixel value means something drew; an empty window is a single
        // colour.
        return pixels.distinct().size > 1
    }

    @Test
    fun theSubscribePageOpensTheManagementWhereAConfirmedCancelKeepsThePlan() {
        // The server holds this plan, so the management page shows it as live and cancellable.
        CommerceEndpoints.subscribe("vip_standard_month")
        BusinessPageUtils.openPage(home, "generate_task_top_bar", null)
        val subscribePage = CommerceTestEnv.openedPage()
        // Cancelling auto-renew from the subscribe page starts the management page, which the
        // channel query parameter names.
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

        // The click only puts a confirm dialog into state; dispatching CONFIRM on that dialog
        // sends the cancel, after which canUnSubscribe turns false.
        model.dispatch(SubscriptionManagementPageIntent.UnsubscribeClick)
        val dialog = model.state.dialogInfo!!
        model.dispatch(SubscriptionManagementPageIntent.DialogAction(dialog, DialogActionType.CONFIRM))
        CommerceTestEnv.waitFor { model.state.subscriptionInfo?.canUnSubscribe == false }
        assertTrue(CommerceEndpoints.subscriptionCancelled)
        assertNull(model.state.dialogInfo)
        // The cancelled plan still runs: the page keeps it, and a restore finds it held.
        assertEquals("vip_standard_month", model.state.subscriptionInfo!!.productId)
        // Registered before the restore, so every event it emits is collected.
        val events = CopyOnWriteArrayList<SubscriptionManagementPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(SubscriptionManagementPageIntent.RestorePurchase)
        // The sleep and extra idle give late events time to arrive; the restore must emit none and
        // leave canUnSubscribe false.
        CommerceTestEnv.waitFor { !model.state.isPurchasingData }
        Thread.sleep(300)
        CommerceTestEnv.waitFor { true }
        assertTrue(events.isEmpty())
        assertEquals(false, model.state.subscriptionInfo!!.canUnSubscribe)
    }

    /** The subscribe route is SubscribePageTest's; the page settings' other routes go on to the Lynx page. */
    @Test
    fun otherChannelsGoToTheLynxPage() {
        // Pay-record schema: the commerce host finishes at once and starts the Lynx page instead.
        BusinessPageUtils.openPage(home, "more_setting", SubscribeConfig().payRecordCenter.schema)
        val other = CommerceTestEnv.openedPage()
        assertTrue(other.isFinishing)
        // openedPage has already taken the commerce page's intent, so the next started one is the
        // Lynx intent.
        val lynx: Intent = shadowOf(app).nextStartedActivity
        assertEquals("com.bytedance.dreamina.activity.LynxDraggableActivity", app.packageManager.resolveActivity(lynx, 0)!!.activityInfo.name)
        assertEquals("dreamina_lynx_pay_record", lynx.data!!.getQueryParameter("channel"))
    }
}
