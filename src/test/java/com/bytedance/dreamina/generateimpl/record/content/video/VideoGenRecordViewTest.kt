/*
 * Tests VideoGenRecordView in three ways. The first follows a whole path: LipSyncTask submits
 * through BaseAIFeatureTask to the local AppServer, and the test marks the stored record finished
 * with a playable URL. updateDMLData turns that into a VideoGenRecordData, which is shown in a
 * one-item RecyclerView watched by an AttachPlayManager, and the test waits until the manager's
 * player proxy plays the URL inside the card. The second binds a card outside any list and pushes
 * status changes through the view model's recordField, checking the views after each one. The
 * third checks DMLVideoInfoModelPicker's stream choice on its own.
 */
package com.bytedance.dreamina.generateimpl.record.content.video

import android.content.Context
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.agreement.DALipSyncDraftBuilder
import com.bytedance.dreamina.agreement.DALipSyncDraftReq
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.PreProcessResult
import com.bytedance.dreamina.generateimpl.manager.feature.videoeffect.VideoEffectReq
import com.bytedance.dreamina.generateimpl.record.model.updateDMLData
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.attachplay.AttachPlayManager
import com.bytedance.dreamina.attachplay.AttachableBuilder
import com.bytedance.dreamina.attachplay.IAttachableItem
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLVideoInfoModelPicker
import com.bytedance.dreamina.generateapi.widget.LoadingType
import com.bytedance.dreamina.generateimpl.record.attachplayer.RecordAttachPlayerProxy
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.VideoInfo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoGenRecordViewTest {

    /**
     * Builds one 1280x720 video item with a plain cover; only the status varies between calls.
     */
    private fun record(status: Int): VideoGenRecordData {
        val json = """{"history_record_id":"r7","submit_id":"s7","status":$status,"created_time":100,""" +
            """"item_list":[{"common_attr":{"id":"i1","aspect_ratio":1.7778},"video":{"video_id":"v1","cover_url":"c0",""" +
            """"origin_video":{"video_url":"u1","width":1280,"height":720}}}]}"""
        return VideoGenRecordData(dmlAigcData = DMLAigcData.fromAigcData(Gson().fromJson(json, AigcData::class.java)))
    }

    /** A lip-sync video submitted through the app's task; the server keeps it as a queued record. */
    private class LipSyncTask(req: VideoEffectReq) : BaseAIFeatureTask<VideoEffectReq, VideoGenRecordData>(req) {
        override fun getTaskName() = "LipSyncTask"
        /**
         * Every draft part is a default object, so submissions differ only by the request.
         */
        override fun createDraftBuildFactory() = object : IDraftBuildFactory<VideoEffectReq, DALipSyncDraftReq>() {
            override fun createDraftBuilder() = DALipSyncDraftBuilder()
            override fun buildModelInfo(req: VideoEffectReq) = DAModelInfoModel()
            override fun buildDraftReq(req: VideoEffectReq) = DALipSyncDraftReq()
            override fun buildMockData(req: VideoEffectReq) = object : DADraftCustomMockData() {}
        }
        override fun createPreProcessFactory() = object : IPreProcessFactory<VideoEffectReq> {
            // The request passes through unchanged, with an empty SubFlowResult.
            override suspend fun preProcess(req: VideoEffectReq) = PreProcessResult(req, SubFlowResult())
        }
        override fun createRecordData() = VideoGenRecordData()
    }

    /** Submits a video, lets the server finish it with [url] as its video, and updates the record from the server's data. */
    private fun finishedRecordFromServer(url: String): VideoGenRecordData = runBlocking {
        // The host is saved under KEY_API_HOST with commit(), which writes synchronously, before
        // the task runs.
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        val req = VideoEffectReq(
            originHistoryId = 1L,
            genTrackParams = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null),
            generateType = 32,
        )
        // The new record's id, which is also the key of the server's stored JSON in
        // GenerateEndpoints.records.
        val id = LipSyncTask(req).runTask().response!!.data!!.aigcData!!.historyRecordId!!
        // Mutates the stored JSONObject in place. put returns the same object, so finished is the
        // server's own record, now at status 50 with one 640x360 video at url.
        val finished = GenerateEndpoints.records[id]!!.put("status", 50).put("item_list", JSONArray().put(JSONObject(
            """{"common_attr":{"id":"i1","aspect_ratio":1.7778},"video":{"video_id":"v1","cover_url":"c0",""" +
                """"origin_video":{"video_url":"$url","width":640,"height":360}}}""")))
        // runBlocking yields the result of updateDMLData, so the function returns that rather than
        // queued itself.
        val queued = VideoGenRecordData()
        queued.updateDMLData(DMLAigcData.fromAigcData(Gson().fromJson(finished.toString(), AigcData::class.java)))
    }

    /**
     * IAttachableItem is delegated to the card, so the attach-play code sees the holder as the
     * card.
     */
    private class Holder(val card: VideoGenRecordView, view: View) :
        RecyclerView.ViewHolder(view), IAttachableItem<VideoGenRecordViewModel> by card

    /** A submitted video, once the server finishes it, updates its record, whose card in the list plays the video in place through the shared auto-play manager. */
    @Test
    fun aFinishedRecordsCardPlaysItsVideoInPlace() {
        val url = "/sdcard/record-r7.mp4"
        // ShadowMediaPlayer only plays sources it has media info for; this one has a 6000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(6000, 0))
        val played = finishedRecordFromServer(url)
        // The activity is only created here; start, resume and visible come after the list and the
        // AttachPlayManager exist.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<Holder>() {
                override fun getItemCount() = 1
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
                    val card = VideoGenRecordView()
                    return Holder(card, card.createView(LayoutInflater.from(parent.context), parent))
                }
                override fun onBindViewHolder(holder: Holder, position: Int) {
                    holder.card.bindViewModel(VideoGenRecordViewModel(played))
                }
            }
        }
        activity.setContentView(list)
        val manager = AttachPlayManager(AttachableBuilder(activity, list))
        controller.start().resume().visible()
        // Rebinds once the activity is visible, then a second of looper time lets layout run and
        // the manager pick the card.
        list.adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val card = (list.findViewHolderForAdapterPosition(0) as Holder).card
        // single() fails unless exactly one proxy is active, and the cast requires a
        // RecordAttachPlayerProxy.
        val proxy = manager.getActivePlayerProxies().single() as RecordAttachPlayerProxy
        assertEquals(played.recordId, card.getAttachPlayParams().getString("key_record_id"))
        val texture = proxy.getPlayerView() as TextureView
        // The player's TextureView sits directly in the card's playerContainer, which is what
        // playing in place means here.
        assertSame(card.contentView.playerContainer, texture.parent)
        // Robolectric gives the TextureView no real surface, so the test reports one itself, sized
        // 320x180.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        // Waits up to 5 s of wall time, advancing the looper 50 ms and sleeping 10 ms per turn so
        // work on other threads can go on. The loop stops as soon as the player reports that it is
        // playing.
        val end = System.currentTimeMillis() + 5000
        while (proxy.getPlayer()?.isPlaying() != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertEquals(url, proxy.getPlayer()?.getPlayUrl())
        // Checked again so that a timeout fails here instead of passing silently.
        assertEquals(true, proxy.getPlayer()?.isPlaying())
    }

    /** The card shows the loading animation while the record generates, the playable cover once it succeeds, only the error tip when it fails. */
    @Test
    fun theCardFollowsTheRecordsStatus() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = VideoGenRecordView()
        // The null parent means the view is made outside any list.
        card.createView(LayoutInflater.from(activity), null)
        // At status 20 the card shows the loading mask and an unplayable cover, with no mute
        // button.
        val vm = VideoGenRecordViewModel(record(20))
        card.bindViewModel(vm)
        val content = card.contentView
        assertTrue(content.loadingMaskView.visibility == View.VISIBLE)
        assertEquals(LoadingType.GEN_LOADING, content.lottieView?.loadingType)
        assertFalse(content.coverView.canPlay())
        assertEquals(View.GONE, content.muteView.visibility)

        // Updates apply without idling, so the views follow recordField synchronously.
        vm.recordField.update(record(50))
        assertEquals(View.GONE, content.loadingMaskView.visibility)
        assertEquals(View.VISIBLE, content.playerContainer.visibility)
        assertTrue(content.coverView.canPlay())
        assertEquals(View.VISIBLE, content.muteView.visibility)

        // At status 30 only the error tip shows; the video content and the mute button are hidden.
        vm.recordField.update(record(30))
        assertEquals(View.VISIBLE, content.errorTipView.visibility)
        assertEquals(View.GONE, content.videoContentContainer.visibility)
        assertEquals(View.GONE, content.muteView.visibility)
    }

    /** The stream played is the largest that fits the card; before layout (nothing fits) the first one. */
    @Test
    fun theLargestStreamThatFitsIsPicked() {
        val small = VideoInfo(width = 320, height = 180, videoUrl = "s")
        val large = VideoInfo(width = 1280, height = 720, videoUrl = "l")
        val mid = VideoInfo(width = 640, height = 360, videoUrl = "m")
        // The streams go in as large, small, mid, so the first one is the largest.
        val picker = DMLVideoInfoModelPicker(listOf(large, small, mid))
        // 700x400 fits small and mid, and the larger of the two, mid, is picked.
        assertEquals("m", picker.findVideoInfoModel(700, 400)?.videoUrl)
        // 0x0 fits none, so the first in the list, large, is picked.
        assertEquals("l", picker.findVideoInfoModel(0, 0)?.videoUrl)
    }
}
