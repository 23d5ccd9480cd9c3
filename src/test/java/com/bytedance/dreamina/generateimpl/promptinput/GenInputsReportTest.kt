/*
 * Checks that picking an image model through SetUserClickImageModel logs one ai_image_adjust_param
 * event to AppLog. The event carries action switch_model, the model's key and label, and the
 * report data set just before. AppLog and a TestAccount are registered with Broker before the view
 * model is built, so the lookups of the log and account services find them.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.android.broker.Broker
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateimpl.manager.feature.TestAccount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenInputsReportTest {

    @Test
    fun pickingAnImageModelReportsTheAdjustedSettings() {
        Broker.get().register(AppLogApi::class.java, AppLog)
        Broker.get().register(IAccountService::class.java, TestAccount())
        // Clears events left by other tests so that single() below sees only this one.
        AppLog.events.clear()
        val vm = GenInputsViewModel()
        vm.sendIntent(GenInputsIntent.UpdateReportData(GenerateReportData(fromPage = "home", enterFrom = "generate", wheelFunctionName = "wheel")))
        vm.sendIntent(GenInputsIntent.SetUserClickImageModel(GenerationModelEntity(
            key = "image_model", coverUrl = "", label = "Image Model", tips = "", modelStarlingKey = "starling", features = emptyList()
        )))

        // The event can be written off the test thread, so this checks every 10 ms for up to 5
        // seconds; single then fails on no event or on duplicates.
        val deadline = System.currentTimeMillis() + 5000
        while (AppLog.events.none { it.name == "ai_image_adjust_param" } && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val params = AppLog.events.single { it.name == "ai_image_adjust_param" }.params!!
        assertEquals("switch_model", params.getString("action"))
        assertEquals("image_model", params.getString("model_key"))
        assertEquals("Image Model", params.getString("model_name"))
        assertEquals("home", params.getString("from_page"))
        assertEquals("generate", params.getString("enter_from"))
        assertEquals("wheel", params.getString("wheel_function_name"))
        // prompt_imagine_status open and is_within_agent 0 are set by none of the intents sent
        // here.
        assertEquals("open", params.getString("prompt_imagine_status"))
        assertEquals(0, params.getInt("is_within_agent"))
    }
}
