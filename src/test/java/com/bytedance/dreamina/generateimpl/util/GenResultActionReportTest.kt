/*
 * Checks GenResultActionReport.reportAction by reading the events recorded in AppLog.events. Image
 * records report to ai_image_result_action and video records to ai_video_result_action. The event
 * fields come from the record's DMLAigcDataReportModel.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.applog.AppLog
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenResultActionReportTest {
    /**
     * AppLog.events outlives a single test, so it is emptied first and earlier reports cannot
     * satisfy a lookup.
     */
    @Before
    fun clearEvents() = AppLog.events.clear()

    /**
     * Polls up to 50 times with 20 ms sleeps, about one second, because the event may be recorded
     * after reportAction returns. It returns null if no event of that name shows up.
     */
    private fun event(name: String): JSONObject? {
        repeat(50) {
            AppLog.events.firstOrNull { it.name == name }?.let { return it.params }
            Thread.sleep(20)
        }
        return null
    }

    /** Image and video records report to their own events; a record without report fields sends nothing. */
    @Test
    fun actionsGoToTheRecordsOwnEventAndNeedItsReportFields() {
        GenResultActionReport.reportAction("collect", ImageGenRecordData(), "home", "detail", "i1")
        // The record has no report model, so nothing is sent.
        assertTrue(event("ai_image_result_action") == null)

        val model = DMLAigcDataReportModel(submitId = "s1", taskId = "t1", videoId = "v1", duration = 5, modelName = "m")
        GenResultActionReport.reportAction("delete", ImageGenRecordData(dmlReportModel = model), null, "detail", "i1")
        val image = event("ai_image_result_action")!!
        assertEquals("delete", image.getString("action"))
        assertEquals("i1", image.getString("picture_id"))
        // The null third argument comes out as an empty enter_from.
        assertEquals("", image.getString("enter_from"))
        assertEquals("home", image.getString("event_page"))

        GenResultActionReport.reportAction("report", VideoGenRecordData(dmlReportModel = model), "home", null, "i1")
        val video = event("ai_video_result_action")!!
        assertEquals("v1", video.getString("video_id"))
        // The model's duration of 5 is read back as a long video_duration.
        assertEquals(5L, video.getLong("video_duration"))
        assertEquals("t1", video.getString("task_id"))
    }
}
