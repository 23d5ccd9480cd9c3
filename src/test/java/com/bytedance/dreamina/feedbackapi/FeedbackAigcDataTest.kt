/*
 * Checks the feedback extension functions on a FeedbackAigcData built from a parsed record: status
 * name, failure info, elapsed seconds and template lookup.
 */
package com.bytedance.dreamina.feedbackapi

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.feedbackapi.ext.findTemplateModel
import com.bytedance.dreamina.feedbackapi.ext.getElapsedSeconds
import com.bytedance.dreamina.feedbackapi.ext.getFailureInfo
import com.bytedance.dreamina.feedbackapi.ext.getRecordStatusName
import com.bytedance.dreamina.streamprotocol.AigcData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackAigcDataTest {
    private fun feedback(json: String) =
        FeedbackAigcData(DMLAigcData.fromAigcData(Gson().fromJson(json, AigcData::class.java)))

    /** A record's feedback data says its state, failure, time taken and template. */
    @Test
    fun feedbackDataDescribesRecord() {
        // Failure info joins the fail code and message with a slash; elapsed time is finish minus
        // created, 160 - 100 = 60 seconds.
        val failed = feedback("""{"status":30,"fail_code":"7","fail_starling_message":"busy","created_time":100,"finish_time":160}""")
        assertEquals("fail", failed.getRecordStatusName())
        assertEquals("7/busy", failed.getFailureInfo())
        assertEquals(60L, failed.dmlAigcData!!.getElapsedSeconds())

        val done = feedback(
            """{"status":50,"item_list":[{"common_attr":{"id":"i1"}}],""" +
                """"ref_item":{"common_attr":{"id":"t1","title":"Sea"},"author":{"uid":"a1"}}}"""
        )
        assertEquals("success", done.getRecordStatusName())
        assertEquals("", done.getFailureInfo())
        // With no finish_time, elapsed seconds is null.
        assertNull(done.dmlAigcData!!.getElapsedSeconds())
        val template = done.findTemplateModel()!!
        // The template comes from ref_item: its id, its title and its author's uid.
        assertEquals("t1" to "Sea", template.templateId to template.title)
        assertEquals("a1", template.authorId)
        // A FeedbackAigcData with no record reads as loading.
        assertEquals("loading", FeedbackAigcData().getRecordStatusName())
    }
}
