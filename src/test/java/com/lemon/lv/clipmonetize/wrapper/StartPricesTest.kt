package com.lemon.lv.clipmonetize.wrapper

import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import android.widget.TextView
import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.mainimpl.closeMainPage
import com.bytedance.dreamina.mainimpl.inputShows
import com.bytedance.dreamina.mainimpl.inputs
import com.bytedance.dreamina.mainimpl.open
import com.bytedance.dreamina.mainimpl.startMainPage
import com.bytedance.dreamina.mainimpl.tapGenerate
import com.bytedance.dreamina.mainimpl.waitFor
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.stubserver.PreProcessEndpoints
import com.bytedance.dreamina.ui.popup.builder.dialog.DreaminaDialog
import com.lemon.dreamina.R
import com.lemon.dreamina.StartApp
import com.lemon.lv.clipmonetize.CommerceTestEnv
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The API server's start prices and gift credits, through the app as the README start opens it. A class of its own: the app
 * keeps the prices it loaded for half an hour, so the prices that CommercePagesTest sets would not be read after these.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApp.Started::class)
class StartPricesTest {

    @Before
    fun setUp() {
        CommerceTestEnv.startApp()
        CommerceEndpoints.reset()
        GenerateEndpoints.records.clear()
    }

    /** The next test starts signed out, so that its sign-in loads the credits again. */
    @After
    fun tearDown() {
        closeMainPage()
        AccountFacade.notifyLoginStatusChanged(false)
    }

    /**
     * As at the README start: a new account holds its gift credits (60) and a video on the default model costs 5 credits a
     * second. Each 5-second video carries the model and takes its 25 credits, the button showing the balance before and
     * after; with 10 left a third opens the paywall and files nothing.
     */
    @Test
    fun fromTheStartVideosAreChargedTheirModelsPriceUntilAShortBalanceOpensThePaywall() {
        startMainPage()
        AccountFacade.notifyLoginStatusChanged(true)
        val business = BusinessManager.getInstance()
        val main = open(Intent().putExtra("show_anchor_jump", true).putExtra("anchor_uri", "dreamina://generate?ai_feature=video"))
        (ShadowDialog.getLatestDialog() as DreaminaDialog).btnPositive.performClick()
        waitFor { inputs(main).currentState().videoState.generationModelKey == "video_standard" && business.credit == 60L &&
            business.getPayStrategy(BenefitResource(ResourceType.AI_FEATURE, "generate_video", "video_standard")) != null }
        waitFor { inputShows(main, "60") }
        for ((n, left) in listOf(35, 10).withIndex()) {
            main.findViewById<EditText>(R.id.prompt_input).setText("a fox runs $n")
            tapGenerate(main)
            waitFor { GenerateEndpoints.records.size == n + 1 && inputShows(main, "$left") }
        }
        val video = JSONObject(GenerateEndpoints.records.values.first().getString("draft_content")).getJSONObject("main_component")
            .getJSONObject("abilities").getJSONObject("gen_video").getJSONObject("text2video_params")
        assertEquals("video_standard", video.getString("model_req_key"))
        assertEquals(5000, video.getJSONArray("video_gen_inputs").getJSONObject(0).getInt("duration_ms"))

        tapGenerate(main)
        CommerceTestEnv.openedPage()
        assertEquals(2, GenerateEndpoints.records.size)
        assertEquals(10L, CommerceEndpoints.credits.values.sum())
    }

    /**
     * A video filed while the page has no video model (none served when it opened) names none: refused (the feature's
     * toast) while the server serves none, then, once it serves its models again, charged as its default model (5 credits a
     * second) for the page's 3 seconds.
     */
    @Test
    fun aVideoNamingNoModelIsRefusedWhileNoneIsServedAndElseChargedAsTheDefaultModel() {
        val models = PreProcessEndpoints.videoModels.toList()
        PreProcessEndpoints.videoModels.clear()
        try {
            startMainPage()
            AccountFacade.notifyLoginStatusChanged(true)
            val main = open(Intent().putExtra("show_anchor_jump", true).putExtra("anchor_uri", "dreamina://generate?ai_feature=video"))
            (ShadowDialog.getLatestDialog() as DreaminaDialog).btnPositive.performClick()
            waitFor { inputs(main).currentState().generationType == GenerationType.VIDEO && inputShows(main, "60") }
            main.findViewById<EditText>(R.id.prompt_input).setText("a fox runs")
            tapGenerate(main)
            waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.popup_toast_text)?.text?.toString() ==
                main.getString(R.string.app_toast_feature_unavailable) }
            PreProcessEndpoints.videoModels.addAll(models)
            tapGenerate(main)
            waitFor { GenerateEndpoints.records.size == 1 && inputShows(main, "45") }
            val video = JSONObject(GenerateEndpoints.records.values.single().getString("draft_content")).getJSONObject("main_component")
                .getJSONObject("abilities").getJSONObject("gen_video").getJSONObject("text2video_params")
            assertTrue(video.isNull("model_req_key"))
            assertEquals(3000, video.getJSONArray("video_gen_inputs").getJSONObject(0).getInt("duration_ms"))
        } finally {
            if (PreProcessEndpoints.videoModels.isEmpty()) PreProcessEndpoints.videoModels.addAll(models)
        }
    }

    /**
     * From the start's 60 credits an image on the image model takes its 10 and a blend (the image with a reference) its 20;
     * with 10 left the blend opens the paywall and files nothing, as a short balance does for an image.
     */
    @Test
    fun fromTheStartABlendTakesItsPriceBesideAnImageAndAShortBalanceOpensThePaywallForIt() {
        startMainPage()
        AccountFacade.notifyLoginStatusChanged(true)
        val business = BusinessManager.getInstance()
        val main = open()
        waitFor { inputs(main).currentState().genImageModel.key == "image_model" && business.credit == 60L &&
            business.getPayStrategy(BenefitResource(ResourceType.AI_FEATURE, "generate_img", "image_model_blend")) != null }
        main.findViewById<EditText>(R.id.prompt_input).setText("a red fox")
        tapGenerate(main)
        waitFor { GenerateEndpoints.records.size == 1 && inputShows(main, "50") }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "ref.png")
        file.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        inputs(main).sendIntent(GenInputsIntent.AddRefImage(BlendImageItem(originImage = DreaminaImageInfo(imageUrl = file.path)), "byte_edit", true))
        for ((n, left) in listOf(30, 10).withIndex()) {
            tapGenerate(main)
            waitFor { GenerateEndpoints.records.size == n + 2 && inputShows(main, "$left") }
        }
        assertEquals(listOf(1, 12, 12), GenerateEndpoints.records.values.sortedBy { it.getString("history_record_id") }.map { it.getInt("generate_type") })

        tapGenerate(main)
        CommerceTestEnv.openedPage()
        assertEquals(3, GenerateEndpoints.records.size)
        assertEquals(10L, CommerceEndpoints.credits.values.sum())
    }
}
