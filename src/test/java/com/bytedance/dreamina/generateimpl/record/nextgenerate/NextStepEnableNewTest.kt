package com.bytedance.dreamina.generateimpl.record.nextgenerate

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateimpl.record.model.GenRecordOperationType
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.buildContinueButtonData
import com.bytedance.dreamina.generateimpl.record.utils.buildMakeSameTemplateInfo
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.utils.getString
import com.google.gson.Gson
import com.lemon.dreamina.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NextStepEnableNewTest {

    private fun record(id: String, status: Int, nextFeature: String?, withNextItem: Boolean = true): VideoGenRecordData {
        val nextItem = if (withNextItem) ""","next_item":{"common_attr":{"id":"tpl_9"},"aigc_image_params":{"generate_type":24}}""" else ""
        val json = """{"history_record_id":"$id","status":$status,"generate_type":10,"created_time":100,""" +
            """"item_list":[{"common_attr":{"id":"i1"},"video":{"video_id":"v1","origin_video":{"video_url":"u1","width":1280,"height":720}}}],""" +
            """"process_info":{"next_ai_feature":${nextFeature?.let { "\"$it\"" }}$nextItem}}"""
        return VideoGenRecordData(dmlAigcData = DMLAigcData.fromAigcData(Gson().fromJson(json, AigcData::class.java)))
    }

    /** A finished record whose next feature has a step title offers that step, titled from the settings. */
    @Test
    fun aFinishedRecordOffersTheTitledNextStep() {
        val record = record("r1", 50, "lip_sync")
        assertEquals(RecordGenStatus.SUCCESS, record.status)

        assertTrue(NextStepEnableNew.isNextStepEnabled(record))
        val button = record.buildContinueButtonData()
        assertEquals(GenRecordOperationType.CONTINUE_GENERATE, button.type)
        assertEquals(getString(R.string.dreamina_process_gen_lip_sync), button.text)
    }

    /** No step without a titled next feature, a finished record and a next item; a provider's last "no" sticks. */
    @Test
    fun theStepNeedsATitleASuccessANextItemAndNoCachedRefusal() = runBlocking {
        // Text-to-video's step title is empty; an unknown feature has none.
        assertFalse(NextStepEnableNew.isNextStepEnabled(record("r2", 50, "text_generate_video")))
        assertFalse(NextStepEnableNew.isNextStepEnabled(record("r3", 50, "no_such_feature")))
        assertFalse(NextStepEnableNew.isNextStepEnabled(record("r4", 50, null)))
        val loading = record("r5", 20, "lip_sync")
        assertNotEquals(RecordGenStatus.SUCCESS, loading.status)
        assertFalse(NextStepEnableNew.isNextStepEnabled(loading))
        assertFalse(NextStepEnableNew.isNextStepEnabled(record("r6", 50, "lip_sync", withNextItem = false)))

        // A record without a draft of its own is not supported: no button, and the refusal is kept.
        val finished = record("r7", 50, "lip_sync")
        assertNull(NextStepEnableNew.getNextStepButton(finished))
        nextStepEnableCache()["r7"] = false
        assertFalse(NextStepEnableNew.isNextStepEnabled(finished))
    }

    /** The make-same template of a next step is the next item, ranked one past the record's step. */
    @Test
    fun theNextStepsTemplateIsTheNextItemRankedOnePastTheRecord() {
        val info = record("r8", 50, "lip_sync").buildMakeSameTemplateInfo()!!
        assertEquals("tpl_9", info.templateId)
        assertEquals("generate_guidance", info.clientTraceData?.leadSessionKey)
        assertEquals("lip_sync", info.clientTraceData?.aiFeature)
        assertEquals(1, info.clientTraceData?.aiFeatureRank)
    }
}
