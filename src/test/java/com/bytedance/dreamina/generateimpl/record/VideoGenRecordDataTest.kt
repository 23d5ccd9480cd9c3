/*
 * Checks how VideoGenRecordData reads the DMLAigcData it is built from. The first test submits a
 * task to the local AppServer and builds the record from the AigcData in the response, so its ids,
 * time and status come from the server's answer. The second parses a finished record from JSON
 * with Gson and checks its inputs and its cover choice. VideoTask fills in BaseAIFeatureTask with
 * empty draft parts and a preprocessing step that passes the request through unchanged, so only
 * the request's own fields differ.
 */
package com.bytedance.dreamina.generateimpl.record

import android.content.Context
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.agreement.DALipSyncDraftBuilder
import com.bytedance.dreamina.agreement.DALipSyncDraftReq
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.PreProcessResult
import com.bytedance.dreamina.generateimpl.manager.feature.videoeffect.VideoEffectReq
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.resolveCoverUrlByHeight
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoGenRecordDataTest {

    /** A video generation submitted through the app's task; its record is the video record. */
    private class VideoTask(req: VideoEffectReq) : BaseAIFeatureTask<VideoEffectReq, VideoGenRecordData>(req) {
        override fun getTaskName() = "VideoTask"
        /**
         * Every draft part is a fresh default object, whatever the request holds.
         */
        override fun createDraftBuildFactory() = object : IDraftBuildFactory<VideoEffectReq, DALipSyncDraftReq>() {
            override fun createDraftBuilder() = DALipSyncDraftBuilder()
            override fun buildModelInfo(req: VideoEffectReq) = DAModelInfoModel()
            override fun buildDraftReq(req: VideoEffectReq) = DALipSyncDraftReq()
            override fun buildMockData(req: VideoEffectReq) = object : DADraftCustomMockData() {}
        }
        override fun createPreProcessFactory() = object : IPreProcessFactory<VideoEffectReq> {
            // Hands back the request unchanged with an empty SubFlowResult, so the task goes
            // straight to its draft.
            override suspend fun preProcess(req: VideoEffectReq) = PreProcessResult(req, SubFlowResult())
        }
        override fun createRecordData() = VideoGenRecordData()
    }

    /** The record the server answers a submitted video draft with reads as a loading video record of that submit. */
    @Test
    fun theServersRecordOfASubmitIsALoadingVideoRecord() = runBlocking {
        // The returned host is stored under KEY_API_HOST with commit(), which writes
        // synchronously, so it is saved before runTask is called.
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        val task = VideoTask(
            VideoEffectReq(
                originHistoryId = 1L,
                genTrackParams = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null),
                generateType = 32,
            )
        )
        // Each link of the response is asserted non-null, so a failed submit stops here with a
        // NullPointerException.
        val aigcData = task.runTask().response!!.data!!.aigcData!!

        // The free-trial flag passed here is what isFreeTrial reports below.
        val record = VideoGenRecordData(dmlAigcData = DMLAigcData.fromAigcData(aigcData), _isFreeTrialGenerate = true)

        assertEquals(RecordGenStatus.LOADING, record.status)
        assertEquals(aigcData.historyRecordId, record.recordId)
        // groupId ties the record to the task's own submitId.
        assertEquals(task.submitId, record.groupId)
        // createdTime is converted with toLong before it is compared with createTime.
        assertEquals(aigcData.createdTime!!.toLong(), record.createTime)
        assertNull(record.errorCode)
        assertEquals(true, record.isFreeTrial)
        assertNull(record.videoItem)
    }

    /**
     * A finished record takes its inputs from the task's original input and picks the cover for a
     * height: the smallest size at or above it, else the largest.
     */
    @Test
    fun aFinishedRecordReadsItsInputsAndPicksTheCoverForAHeight() {
        // Status 50 reads as SUCCESS. The inputs sit in the first entry of
        // task.original_input.video_gen_inputs, and the covers are keyed by height (360, 720 and
        // 1080) beside a plain cover_url of c0.
        val json = """{"history_record_id":"r9","submit_id":"s9","status":50,"created_time":100,""" +
            """"task":{"original_input":{"video_gen_inputs":[{"duration_ms":5000,"lens_motion_type":"zoom_in","video_mode":2}]}},""" +
            """"item_list":[{"common_attr":{"id":"i1","cover_url_map":{"360":"c360","720":"c720","1080":"c1080"}},""" +
            """"video":{"video_id":"v1","duration":5,"cover_url":"c0","origin_video":{"video_url":"u1","width":1280,"height":720}}}]}"""
        // Gson parses the JSON into AigcData, then DMLAigcData.fromAigcData converts it, the same
        // path the server test takes.
        val record = VideoGenRecordData(dmlAigcData = DMLAigcData.fromAigcData(Gson().fromJson(json, AigcData::class.java)))

        assertEquals(RecordGenStatus.SUCCESS, record.status)
        assertEquals(5000, record.inputParams.durationMs)
        assertEquals("zoom_in", record.inputParams.lensMotionType)
        assertEquals(2, record.inputParams.videoMode)
        val item = record.videoItem!!
        assertEquals("v1", item.id)
        // For height 500, both 720 and 1080 are at or above it, and the smaller one, 720, wins.
        assertEquals("c720", item.resolveCoverUrlByHeight(500))
        // For height 2000, no size reaches it, so the largest, 1080, is used.
        assertEquals("c1080", item.resolveCoverUrlByHeight(2000))
        // With only a key that isn't a height, the result falls back to the item's cover_url, c0.
        assertEquals("c0", item.copy(coverUrlMap = mapOf("hd" to "x")).resolveCoverUrlByHeight(500))
    }
}
