/*
 * Tests how DMLAigcData turns a server AigcData record, parsed from JSON with Gson, into the
 * record list model. It covers status, ids, draft fields read through registered draft consumers,
 * capability checks, progress and queue display. serverRecord builds one image record whose
 * draft_content holds the draft JSON encoded as a string. Some tests write to global registries,
 * such as support types and draft consumers, before parsing; the last test puts back a plain image
 * consumer after replacing it.
 */
package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.DAImageRatioType
import com.bytedance.dreamina.agreement.DAUtils
import com.bytedance.dreamina.streamprotocol.AigcData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DMLAigcDataTest {

    /**
     * A text-to-image draft with prompt "a cat", model m1 and ratio ImageRatioType_169;
     * min_features is empty, so the draft requires no feature.
     */
    private val imageDraft =
        """{"main_component":{"generate_type":"generate","gen_type":"text2image",""" +
            """"abilities":{"generate":{"core_param":{"prompt":"a cat","model":"m1","image_ratio":"ImageRatioType_169"}}}},"min_features":[]}"""

    private fun record(json: String): AigcData = Gson().fromJson(json, AigcData::class.java)

    /**
     * extra must start with a comma, because it is spliced in as more fields of the record object;
     * the record's single item has id i1 and one 1920x1080 large image.
     */
    private fun serverRecord(status: Int, extra: String = "") = record(
        """{"history_record_id":"r1","submit_id":"s1","status":$status,"created_time":100,"forecast_queue_cost":10,""" +
            """"forecast_generate_cost":30,"draft_content":${Gson().toJson(imageDraft)},""" +
            """"item_list":[{"common_attr":{"id":"i1"},"image":{"large_images":[{"width":1920,"height":1080}]}}]$extra}"""
    )

    /** A finished server record becomes the record list's model: status, ids, prompt, ratio and its item. */
    @Test
    fun serverRecordBecomesListModel() {
        // Writes to the global support-type registry before parsing; the unsupported-record test
        // below makes the same call.
        AigcSupportGenTypeHelper.registerSupportTypes(1, listOf(1))
        val data = DMLAigcData.fromAigcData(serverRecord(50))

        assertEquals(DMLGenRecordStatus.Succeed, data.statusModel.recordStatus)
        assertEquals(DMLAigcDataIdModel("r1", "s1", null), data.idModel)
        assertEquals(DMLGenRecordType.Image, data.wrapper.genRecordType)
        assertEquals("a cat", data.wrapper.prompt)
        assertEquals(DAImageRatioType.ImageRatioType_169, data.wrapper.imageRatio)
        // findEffectItem matches by item id and returns null for an id the record lacks.
        assertEquals("i1", data.wrapper.findEffectItem("i1")?.id)
        assertNull(data.wrapper.findEffectItem("other"))
        assertTrue(data.wrapper.canEditDraft())
        assertTrue(data.wrapper.canRegenerate())
    }

    @Test
    fun statusCodesMapToRecordStates() {
        // Each raw status code is checked on its own: 20 reads as Loading and 42 as Thinking.
        assertEquals(DMLGenRecordStatus.Loading, DMLAigcData.resolveRecordStatus(serverRecord(20)))
        assertEquals(DMLGenRecordStatus.Thinking, DMLAigcData.resolveRecordStatus(serverRecord(42)))
        // more than four images asked, four done and the user asked to go on
        val continued = serverRecord(45, ""","total_image_count":8,"finished_image_count":4,"confirm_status":1""")
        assertEquals(DMLGenRecordStatus.ContinueGen, DMLAigcData.resolveRecordStatus(continued))
        // Without the image counts and the confirm flag, status 45 stays Loading.
        assertEquals(DMLGenRecordStatus.Loading, DMLAigcData.resolveRecordStatus(serverRecord(45)))
        // Status 50 on a record with no items reads as Failed, and so does code 7 with a null
        // record.
        assertEquals(DMLGenRecordStatus.Failed, DMLAigcData.resolveStatus(AigcData(), 50))
        assertEquals(DMLGenRecordStatus.Failed, DMLAigcData.resolveStatus(null, 7))
    }

    @Test
    fun failedRecordCarriesErrorByPriority() {
        // The fail code arrives as JSON text; the model's errorCode equals textRiskCode, and
        // errorMsg is empty.
        val failed = DMLAigcData.fromAigcData(serverRecord(30, ""","fail_code":"${DMLImageErrorCode.textRiskCode}""""))
        assertEquals(DMLGenRecordStatus.Failed, failed.statusModel.recordStatus)
        assertEquals(DMLImageErrorCode.textRiskCode, failed.statusModel.errorCode)
        assertEquals("", failed.statusModel.errorMsg)
        // a failed image record that a risk check stopped cannot be made again
        assertFalse(failed.wrapper.canRegenerate())
        // without a fail code the raw status is the error code
        assertEquals(30, DMLAigcData.fromAigcData(serverRecord(30)).statusModel.errorCode)
    }

    @Test
    fun draftRecordGetsPlaceholderSlots() {
        // A local draft record starts Loading, and its id is the local uid followed by an
        // underscore; it has four item slots.
        val record = DMLAigcData.createDraftRecord(DADraft(imageDraft), null)
        assertEquals(DMLGenRecordStatus.Loading, record.statusModel.recordStatus)
        assertTrue(record.idModel.recordId!!.startsWith("${DAUtils.getLocalUid()}_"))
        assertEquals(4, record.effectItems.size)
        // assertSame shows that the first and last slots are one shared placeholder object.
        assertSame(record.effectItems[0], record.effectItems[3])
        val time = record.statusModel.timeModel
        // updateStatus changes the status and error code but leaves an equal time model in place.
        record.updateStatus(DMLGenRecordStatus.Failed, 5, null, null)
        assertEquals(DMLGenRecordStatus.Failed, record.statusModel.recordStatus)
        assertEquals(5, record.statusModel.errorCode)
        assertEquals(time, record.statusModel.timeModel)
    }

    @Test
    fun progressFollowsQueueAndGenerationWindows() {
        // created_time is set relative to now in seconds, so every record below has a 10 s queue
        // window followed by a 30 s generation window.
        val nowSec = System.currentTimeMillis() / 1000
        fun loading(startedSecAgo: Long, queue: Int, gen: Int) = DMLAigcData.fromAigcData(
            record("""{"status":20,"created_time":${nowSec - startedSecAgo},"forecast_queue_cost":$queue,"forecast_generate_cost":$gen}""")
        )
        // Started 2 s ago, inside the 10 s queue window, so it reads as Queuing with the indicator
        // shown.
        val queued = DMLGenRecordProgressCalculator.createStandard(loading(2, 10, 30)).calculateProgress(0, 0.0, null)
        assertEquals(DMLGenRecordProgressStatus.Queuing, queued.status)
        assertTrue(queued.showProgressIndicator)
        // At 25 s the record is 15 s past the 10 s queue window, half of the 30 s generation
        // window, so progress lands near 50 (checked within 45..55).
        val generating = DMLGenRecordProgressCalculator.createStandard(loading(25, 10, 30)).calculateProgress(0, 0.0, null)
        assertEquals(DMLGenRecordProgressStatus.Generating, generating.status)
        assertTrue(generating.genProgress in 45..55)
        // progress never goes back
        assertEquals(70, DMLGenRecordProgressCalculator.createStandard(loading(25, 10, 30)).calculateProgress(0, 0.0, 70).genProgress)
        // At 200 s the record is far past the 40 s total: the standard calculator hides the
        // indicator, and the extended one reports GenTimeout.
        val late = loading(200, 10, 30)
        assertFalse(DMLGenRecordProgressCalculator.createStandard(late).calculateProgress(0, 0.0, null).showProgressIndicator)
        assertEquals(DMLGenRecordProgressStatus.GenTimeout, DMLGenRecordProgressCalculator.createExtended(late).calculateProgress(0, 0.0, null).status)
        // With null as the second argument, the standard calculator returns no status.
        assertNull(DMLGenRecordProgressCalculator.createStandard(late).calculateProgress(0, null, null).status)
    }

    @Test
    fun queueModelKeepsUnchangedStateAndFormatsTime() {
        // Queue info is built with forecast_queue_cost 61 s and queue_length 50; priority defaults
        // to 5.
        fun queueInfo(status: Int, position: Int, priority: Int = 5) = DMLGenerateQueueInfoUtils.buildQueueInfo(
            record("""{"forecast_queue_cost":61,"queue_info":{"queue_status":$status,"queue_idx":$position,"queue_length":50,"priority":$priority}}"""),
            null
        )!!
        val first = DMLGenRecordQueueUIModel.create(false, queueInfo(1, 12), null)
        assertEquals(DMLGenRecordQueueUIState.Queueing, first.state)
        // Remaining seconds round up to whole minutes, so 61 gives 2 and a negative value gives 1;
        // 3601 gives 2 hours.
        assertEquals(" dml_minutes 2", first.formatRemainingTime(61))
        assertEquals(" dml_minutes 1", first.formatRemainingTime(-5))
        assertEquals(" dml_hours 2", first.formatRemainingTime(3601))
        assertTrue(first.queueingTips!!.title.startsWith("dml_queueing 12/50"))
        // An unchanged queue state returns the previous model instance itself.
        assertSame(first, DMLGenRecordQueueUIModel.create(false, queueInfo(1, 12), first))
        // A new position builds a new model whose title shows 3/50.
        assertTrue(DMLGenRecordQueueUIModel.create(false, queueInfo(1, 3), first).queueingTips!!.title.startsWith("dml_queueing 3/50"))
        // With the first flag true and priority 1, the state becomes Accelerating.
        assertEquals(DMLGenRecordQueueUIState.Accelerating, DMLGenRecordQueueUIModel.create(true, queueInfo(1, 3, priority = 1), first).state)
        // queue_status 2 maps to GeneratingWithNormal.
        assertEquals(DMLGenRecordQueueUIState.GeneratingWithNormal, DMLGenRecordQueueUIModel.create(false, queueInfo(2, 0), first).state)
    }

    @Test
    fun recordsThisClientCannotReadAreNotActedOn() {
        AigcSupportGenTypeHelper.registerSupportTypes(1, listOf(1))
        // Flow version 99.0.0 makes the record unsupported, so neither regenerating nor editing
        // the draft is allowed.
        val newerFlow = DMLAigcData.fromAigcData(serverRecord(50, ""","aigc_flow":{"version":"99.0.0"}"""))
        assertFalse(newerFlow.wrapper.isSupported())
        assertFalse(newerFlow.wrapper.canRegenerate())
        assertFalse(newerFlow.wrapper.canEditDraft())
        // A draft that requires the unknown min feature "x" also makes the record unsupported.
        val unknownFeature = record(
            """{"status":50,"item_list":[{}],"draft_content":${Gson().toJson(imageDraft.replace("\"min_features\":[]", "\"min_features\":[\"x\"]"))}}"""
        )
        assertFalse(DMLAigcData.fromAigcData(unknownFeature).wrapper.isSupported())
    }

    /** A generation feature's registered consumer reads the components of its type. */
    @Test
    fun registeredConsumerReadsItsComponents() {
        // Replaces the consumer for type 1 with one that prefixes the prompt, showing that the
        // wrapper's prompt comes from the registered consumer.
        DraftConsumerRegister.getInstance().registerConsumer(1) { component ->
            object : DMLGenImageDraftConsumer(component) {
                override fun getPrompt(data: DMLAigcData?) = "feature: " + super.getPrompt(data)
            }
        }
        assertEquals("feature: a cat", DMLAigcData.fromAigcData(serverRecord(50)).wrapper.prompt)
        // The register is a shared singleton, so a plain DMLGenImageDraftConsumer is put back for
        // later tests.
        DraftConsumerRegister.getInstance().registerConsumer(1) { DMLGenImageDraftConsumer(it) }
    }
}
