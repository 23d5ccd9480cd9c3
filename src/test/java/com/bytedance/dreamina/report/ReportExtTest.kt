/*
 * Checks that reporters reach AppLog with their event name and fields. setUp registers AppLog as
 * the AppLogApi in Broker and clears its recorded events. Each report runs on
 * Dispatchers.Unconfined, so the event is already recorded when the assertions read it.
 */
package com.bytedance.dreamina.report

import com.bytedance.android.broker.Broker
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.utils.ext.gson
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportExtTest {
    @Before
    fun registerAnalytics() {
        Broker.get().register(AppLogApi::class.java, AppLog)
        AppLog.events.clear()
    }

    @Test
    fun reporterReachesAppLogWithItsEventNameAndFields() {
        PromptViolationShowReporter(editType = "ai_image", isUserVip = 1).reportWithContext(Dispatchers.Unconfined)
        // single() fails on zero or several events, so each report sends exactly one.
        val event = AppLog.events.single()
        assertEquals("prompt_violation_show", event.name)
        assertEquals("ai_image", event.params!!.getString("edit_type"))
        assertEquals(1, event.params!!.getInt("is_user_vip"))
        // The event name is not a field of the JSON.
        assertFalse(event.params!!.has("event"))
    }

    @Test
    fun extraKeysWinOverFields() {
        // The extra map's edit_type replaces the reporter's own field, and its new key "from" is
        // added.
        PromptViolationShowReporter(editType = "ai_image")
            .reportWithExtra(mapOf("edit_type" to "video", "from" to "test"), Dispatchers.Unconfined)
        val params = AppLog.events.single().params!!
        assertEquals("video", params.getString("edit_type"))
        assertEquals("test", params.getString("from"))

        // The lambda's extra JSON likewise overrides the reporter's field when it builds the
        // params.
        val lambda = ExtraReportLambda().apply { extra = JSONObject().put("edit_type", "canvas") }
        assertEquals("canvas", lambda(PromptViolationShowReporter(editType = "ai_image")).getString("edit_type"))
    }

    @Test
    fun aLynxFmpReportWithoutGeckoKeysComparesAndPrints() {
        // Only page is set, so both gecko fields stay null.
        val report = gson.fromJson("""{"page":"home"}""", LynxPageActualFmpReporter::class.java)
        // Two separate parses compare equal, so equality goes by field values.
        assertEquals(gson.fromJson("""{"page":"home"}""", LynxPageActualFmpReporter::class.java), report)
        assertTrue(report.toString().contains("geckoBundle=null, geckoChannel=null"))
    }

    @Test
    fun aTemplateShowReportIsMadeWithItsRequiredFields() {
        // Every required field is given, and the reported params carry their values by JSON key.
        TemplateShowReporter(
            authorId = "u1", drawType = "image", enterFrom = "feed", eventPage = "home", fromPage = "home",
            impressionId = "i1", rank = 2, scale = "1:1", templateId = "t1", templateTypeId = "1"
        ).reportWithContext(Dispatchers.Unconfined)
        val params = AppLog.events.single().params!!
        assertEquals("t1", params.getString("template_id"))
        assertEquals(2, params.getInt("rank"))
    }
}
