/*
 * Checks the export_status event that ExportStatusReportNew.reportExportStatus writes to AppLog,
 * once for a success with tagged benefits and once for a failure with a reason and an error code.
 * The event can appear after the call returns, so exportEvent polls the shared AppLog.events list.
 * clearEvents empties that list before each test, so an event from an earlier test cannot be read.
 */
package com.bytedance.dreamina.generateimpl.option.utils

import com.bytedance.applog.AppLog
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExportStatusReportNewTest {
    @Before
    fun clearEvents() = AppLog.events.clear()

    /**
     * Tries up to 100 times, 20 ms apart (about two seconds), for the first export_status event
     * and returns its params; params!! throws if that event has none.
     */
    private fun exportEvent(): JSONObject {
        repeat(100) {
            AppLog.events.firstOrNull { it.name == "export_status" }?.let { return it.params!! }
            Thread.sleep(20)
        }
        throw AssertionError("no export_status event")
    }

    /** A tagged export puts the watermark and priority benefits ahead of the record's own. */
    @Test
    fun exportStatusCarriesTheItemTheRecordAndTheTaggedBenefitsInOrder() {
        val own = BenefitResource(ResourceType.AI_FEATURE, "generate_img", "image_basic")
        // The tags in "rwm,priority_queue" are reported as right ids ahead of the own benefit's
        // id, with rwm written as remove_watermark, giving
        // "remove_watermark,priority_queue,generate_img".
        ExportStatusReportNew.reportExportStatus(
            "success", listOf(own), "rwm,priority_queue", null, null, null, null,
            EffectItem(commonAttr = EffectCommonAttr(id = "i1")),
            GenerateReportData(fromPage = "detail", enterFrom = "button"),
            DMLAigcDataReportModel(submitId = "s1", taskId = "t1", generateType = 1, prompt = "a cat", promptCnt = 5L),
            null,
        )
        val params = exportEvent()
        assertEquals("remove_watermark,priority_queue,generate_img", params.getString("right_id"))
        assertEquals("i1", params.getString("asset_id"))
        assertEquals("s1", params.getString("submit_id"))
        assertEquals("t1", params.getString("task_id"))
        assertEquals("detail", params.getString("from_page"))
        // event_page comes out as home while from_page is detail, so the two are not read from the
        // same field; time is -1 for this call.
        assertEquals("home", params.getString("event_page"))
        assertEquals(-1L, params.getLong("time"))

        // without the tag only the record's own benefit counts
        AppLog.events.clear()
        // An empty tag string adds no right ids, and the Int error code 3 is written as the string
        // "3".
        ExportStatusReportNew.reportExportStatus(
            "fail", listOf(own), "", null, null, "timeout", 3,
            EffectItem(commonAttr = EffectCommonAttr(id = "i1")), null, DMLAigcDataReportModel(), null,
        )
        val failed = exportEvent()
        assertEquals("generate_img", failed.getString("right_id"))
        assertEquals("timeout", failed.getString("fail_reason"))
        assertEquals("3", failed.getString("error_code"))
    }
}
