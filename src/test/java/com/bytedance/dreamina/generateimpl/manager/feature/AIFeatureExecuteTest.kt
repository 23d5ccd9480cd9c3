/*
 * Drives AIFeatureProviderManager.execute end to end under Robolectric, against the server that
 * AppServer starts, and reads the outcome from two places: the ExeConfigBuilder callbacks and
 * GenerateAIManager.genAigcStateFlow. Setup stores the server address as the API host and gives
 * the active network the internet capability. Each test then registers a TestAccount through
 * Broker before calling execute, and in these tests the verify result follows that account's login
 * flag. The execute helper polls its done predicate while idling the main looper, so callbacks
 * posted to the main thread get to run. One test follows a text-to-image request to a successful
 * submit and a SUCCESS state. The other shows a signed-out verify failing without any state
 * change, then a blend request failing before any server response.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.cc.entity.PlatFormEntity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateapi.model.aifeature.TextToImageGenReq
import com.bytedance.dreamina.generateimpl.manager.GenAigcState
import com.bytedance.dreamina.generateimpl.manager.GenerateAIManager
import com.bytedance.dreamina.generateimpl.viewmodel.UiState
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A generation goes through AIFeatureProviderManager.execute: routing, the check, the submit, the state. */
@RunWith(RobolectricTestRunner::class)
class AIFeatureExecuteTest {

    /**
     * Shared by every request in this class: a NEW_GEN source and report data for "home", with the
     * other four track fields null.
     */
    private val track = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null)
    /**
     * One scope serves all the executes in a test; with a SupervisorJob, a failing child does not
     * cancel the scope or its siblings.
     */
    private val host = CoroutineScope(SupervisorJob())

    @Before
    fun start() {
        // AppServer.start returns the address stored as the API host. commit writes the preference
        // synchronously, so it is in place before execute runs.
        val url = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, url).commit()
        // Give the active network the internet capability, so the generation sees the device as
        // online.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the generation and waits until [done] holds, or 10 seconds pass. */
    private fun execute(req: IAIFeatureGenReq, config: ExeConfigBuilder, done: () -> Boolean) {
        AIFeatureProviderManager.execute(req, host, null, config)
        val end = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper so work posted to the main thread runs, then sleeps 10
        // ms. After 10 seconds the loop gives up without failing, and the assertions that follow
        // report the problem.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The latest state the manager published. It is nullable, so the tests dereference it only
     * after a generation has run.
     */
    private fun state(): GenAigcState? = GenerateAIManager.genAigcStateFlow.value

    @Test
    fun textToImageIsSubmittedToTheServerAndTheRecordStateSucceeds() {
        // Registered before execute so the verify step finds a signed-in account.
        Broker.get().register(IAccountService::class.java, TestAccount(true))
        var submitted: Any? = null
        var verified: Boolean? = null
        val config = ExeConfigBuilder().apply {
            onVerifyEnd = { verified = it }
            onSubmitResult = { submitted = it }
        }

        // The wait ends when onSubmitResult fires; the next assertion checks that onVerifyEnd had
        // already reported true by then.
        execute(TextToImageGenReq(model = "image_model", prompt = "a red fox", seed = 7, generateType = 1, genTrackParams = track), config) { submitted != null }

        assertEquals(true, verified)
        // The submit result arrives as Any, so a result of a different type fails here with a
        // ClassCastException.
        val result = submitted as BaseAIFeatureTask.GenAiTaskResult
        assertTrue(result.isSuccess)
        val s = state()!!
        assertEquals(UiState.SUCCESS, s.state)
        assertEquals(s.mockGenData, s.genData)
        val record = s.aigcData!!
        assertEquals(1, record.generateType)
        // The draft content is JSON, and the prompt sits at
        // main_component.abilities.generate.core_param.prompt.
        val core = JSONObject(record.draftContent!!).getJSONObject("main_component")
            .getJSONObject("abilities").getJSONObject("generate").getJSONObject("core_param")
        assertEquals("a red fox", core.getString("prompt"))
    }

    @Test
    fun signedOutIsBlockedAndARefusedTypeFailsBeforeTheServer() {
        Broker.get().register(IAccountService::class.java, TestAccount(false))
        var verified: Boolean? = null
        // Snapshot taken before execute. assertSame then requires the very same object, so any
        // newly published state, even an equal one, fails the test.
        val before = state()
        val textToImage = TextToImageGenReq(model = "m1", prompt = "a cat", generateType = 1, genTrackParams = track)
        // Waits only for the verify callback, because a refused verify is not expected to reach a
        // submit.
        execute(textToImage, ExeConfigBuilder().apply { onVerifyEnd = { verified = it } }) { verified != null }
        assertEquals(false, verified)
        assertSame(before, state())

        // The test relies on this second registration taking effect for the blend request that
        // follows.
        Broker.get().register(IAccountService::class.java, TestAccount(true))
        var submitted: Any? = null
        // A blend with model m1 and generateType 12 is refused. The result has no server response,
        // its sub-flow error type is model_not_supported, and the published state turns FAIL.
        val blend = BlendGenReq(prompt = "mix", model = "m1", multiImageRefData = null, genTrackParams = track, generateType = 12)
        execute(blend, ExeConfigBuilder().apply { onSubmitResult = { submitted = it } }) { submitted != null }
        val result = submitted as BaseAIFeatureTask.GenAiTaskResult
        assertFalse(result.isSuccess)
        assertNull(result.response)
        assertEquals("model_not_supported", result.subFlowResult?.errType)
        assertEquals(UiState.FAIL, state()!!.state)
    }
}
