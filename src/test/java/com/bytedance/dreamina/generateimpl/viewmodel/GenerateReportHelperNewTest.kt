/*
 * Runs a text to image request through AIFeatureProviderManager with an account service that
 * reports signed out, then reads the click_ai_image_generate event that AppLog recorded. The event
 * shows verification failed with block reason user_not_login. It also carries the generate type,
 * the from page and enter from taken from the track params, and a submit id. The request runs in
 * its own coroutine scope, so the case polls the event list while idling the main looper.
 */
package com.bytedance.dreamina.generateimpl.viewmodel

import android.os.Looper
import com.bytedance.android.broker.Broker
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.TextToImageGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.feature.TestAccount
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GenerateReportHelperNewTest {

    @Test
    fun aBlockedGenerateReportsItsClickWithTheVerifyResult() {
        startSignedInOnServer()
        Broker.get().register(AppLogApi::class.java, AppLog)
        // TestAccount(false) is the account service registered for the verify step; the report
        // records the block as user_not_login.
        Broker.get().register(IAccountService::class.java, TestAccount(false))
        // Clearing the events lets single() below see only this run's click event.
        AppLog.events.clear()
        // "home" and "generate" in GenerateReportData appear as from_page and enter_from in the
        // event.
        val track = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home", "generate"), null, null, null, null)
        AIFeatureProviderManager.execute(
            TextToImageGenReq(model = "m1", prompt = "a cat", generateType = 1, genTrackParams = track),
            CoroutineScope(SupervisorJob()), null, ExeConfigBuilder()
        )

        // Polls for up to 10 s, idling the main looper between checks so posted reporting work can
        // run.
        val end = System.currentTimeMillis() + 10_000
        while (AppLog.events.none { it.name == "click_ai_image_generate" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // single() also fails if the click event was recorded more than once.
        val params = AppLog.events.single { it.name == "click_ai_image_generate" }.params!!
        assertEquals(0, params.getInt("is_verified"))
        assertEquals("user_not_login", params.getString("block_reason"))
        // generateType 1 in the request is reported as the string "1".
        assertEquals("1", params.getString("generate_type"))
        assertEquals("home", params.getString("from_page"))
        assertEquals("generate", params.getString("enter_from"))
        assertTrue(params.getString("submit_id").isNotEmpty())
    }
}
