/*
 * Runs BaseAIFeatureTask.runTask directly, without the manager, through EffectTask against the
 * server AppServer starts. EffectTask is a minimal subclass whose pre-process result is fixed by
 * each test. runTask first takes the request through the pre-process factory. Only when that
 * succeeds does it build the draft from the draft factory and submit it. The result carries the
 * server's record, the sub-flow result and the task's mock data. GenerateEndpoints.records shows,
 * from the server side, whether a submit was filed.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import android.content.Context
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.agreement.DALipSyncDraftBuilder
import com.bytedance.dreamina.agreement.DALipSyncDraftReq
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLGenRecordFeedUIModel
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.entity.SubFlowState
import com.bytedance.dreamina.generateimpl.manager.feature.videoeffect.VideoEffectReq
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.streamprotocol.AIGCFlow
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseAIFeatureTaskTest {

    /** A video-effect generation whose draft is a lip-sync component and whose pre-process ends as given. */
    private class EffectTask(req: VideoEffectReq, val preFlow: SubFlowResult) : BaseAIFeatureTask<VideoEffectReq, IGenRecordData>(req) {
        override fun getTaskName() = "EffectTask"
        /**
         * Every part of the draft comes from default constructors, so no request field reaches the
         * draft.
         */
        override fun createDraftBuildFactory() = object : IDraftBuildFactory<VideoEffectReq, DALipSyncDraftReq>() {
            override fun createDraftBuilder() = DALipSyncDraftBuilder()
            override fun buildModelInfo(req: VideoEffectReq) = DAModelInfoModel()
            override fun buildDraftReq(req: VideoEffectReq) = DALipSyncDraftReq()
            override fun buildMockData(req: VideoEffectReq) = object : DADraftCustomMockData() {}
        }
        override fun createPreProcessFactory() = object : IPreProcessFactory<VideoEffectReq> {
            // Returns the request unchanged together with the result given to the constructor.
            // This lets a test choose success or failure without any upload.
            override suspend fun preProcess(req: VideoEffectReq) = PreProcessResult(req, preFlow)
        }
        /**
         * Record data with generateType 32, matching the request, and a LOADING status. The
         * remaining fields are null, zero or false.
         */
        override fun createRecordData(): IGenRecordData = object : IGenRecordData {
            override val dmlAigcData: DMLAigcData? = null
            override val uiData: DMLGenRecordFeedUIModel? = null
            override val reportData: GenerateReportData? = null
            override val status = RecordGenStatus.LOADING
            override val flow: AIGCFlow? = null
            override val createTime = 0L
            override val finishTime: Long? = null
            override val recordId = ""
            override val generateType = 32
            override val errorCode: Int? = null
            override val errorMsg: String? = null
            override val makeSameInfo: MakeSameTemplateInfo? = null
            override val isFreeTrial = false
        }
    }

    /**
     * Type 32 is used here and in createRecordData, and the first test checks that the server's
     * record keeps it.
     */
    private val req = VideoEffectReq(
        originHistoryId = 1L,
        genTrackParams = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null),
        generateType = 32,
    )

    @Before
    fun pointApiHostAtServer() {
        // Each test points the API host at the address that AppServer.start returns.
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
    }

    @Test
    fun aSubmittedDraftComesBackAsTheServersRecordOfTheSubmit() = runBlocking {
        // A SubFlowResult built with default arguments counts as a successful pre-process here, so
        // the task goes on to submit.
        val task = EffectTask(req, SubFlowResult())
        val result = task.runTask()

        assertTrue(result.isSuccess)
        // A chain of non-null assertions: a missing response, data or record fails here with a
        // NullPointerException.
        val record = result.response!!.data!!.aigcData!!
        // The server echoes back the submit id the task generated, which ties the record to this
        // run.
        assertEquals(task.submitId, record.submitId)
        assertEquals(32, record.generateType)
        // The server files the record under its history record id.
        assertTrue(GenerateEndpoints.records.containsKey(record.historyRecordId))
        assertEquals(task.mockGenData, result.data)
    }

    @Test
    fun aFailedPreProcessStopsBeforeTheSubmit() = runBlocking {
        // Counted before the run, because records is reached through GenerateEndpoints and is not
        // cleared here. An equal count afterwards means nothing was filed.
        val before = GenerateEndpoints.records.size
        // A FAILED pre-process with errType preflow_upload_image. runTask hands it back in the
        // result and sends no submit, so response stays null.
        val failed = SubFlowResult(SubFlowState.FAILED, errType = "preflow_upload_image")
        val result = EffectTask(req, failed).runTask()

        assertFalse(result.isSuccess)
        assertNull(result.response)
        assertEquals("preflow_upload_image", result.subFlowResult!!.errType)
        assertEquals(before, GenerateEndpoints.records.size)
    }
}
