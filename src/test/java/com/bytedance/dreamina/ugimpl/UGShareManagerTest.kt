/*
 * Tests UGShareManager's share flow against the stub server. It covers how
 * DownloadAndShareProvider builds download sources and obtains a share id, how the platform share
 * callback reports outcomes, and how buildVideoMetadata writes JSON onto a video file. setUp
 * points the API host at the stub server, registers UgDebugServiceImpl with Broker and clears
 * AppLog events. awaitEvent then polls those events for an expected report. The provider helper
 * hands back the share-id reference and the source-to-info map that createSources fills, so a test
 * can inspect both after the call.
 */
package com.bytedance.dreamina.ugimpl

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.repository.utils.DownloadInfoHelper
import com.bytedance.dreamina.settings.ug.ShareType
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.ShareEndpoints
import com.bytedance.dreamina.ugapi.bean.IDownloadAndShareCallback
import com.bytedance.dreamina.ugapi.bean.PublishEffectItemInfo
import com.bytedance.dreamina.ugapi.bean.ShareAwemeCallbackReporter
import com.bytedance.dreamina.ugapi.bean.ShareFailReason
import com.bytedance.dreamina.ugapi.spi.UgDebugService
import com.bytedance.dreamina.ugimpl.data.DownloadInfo
import com.bytedance.dreamina.ugprotocol.GenShareIDData
import com.bytedance.dreamina.utils.context.ContextExt
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class UGShareManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        // Registered before each test so that any lookup of UgDebugService through Broker finds an
        // implementation.
        Broker.get().register(UgDebugService::class.java, UgDebugServiceImpl())
        AppLog.events.clear()
    }

    /**
     * Polls every 20 ms for up to five seconds and returns the params of the first event with this
     * name that match. Otherwise it throws an AssertionError listing every recorded event.
     */
    private fun awaitEvent(name: String, match: (JSONObject) -> Boolean): JSONObject {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            AppLog.events.firstOrNull { it.name == name && match(it.params!!) }?.let { return it.params!! }
            Thread.sleep(20)
        }
        throw AssertionError("no $name event among ${AppLog.events}")
    }

    /**
     * Builds a fresh empty share-id reference and info map for each call, so tests do not share
     * state through them, and returns them with the provider.
     */
    private fun provider(items: List<PublishEffectItemInfo>, data: Map<String, DownloadInfoHelper.Data>) =
        Triple(Ref.ObjectRef<GenShareIDData?>(), LinkedHashMap<DownloadSource, DownloadInfo>(), data).let { (ref, infoMap, map) ->
            Triple(DownloadAndShareProvider(items, ref, infoMap, map, UGShareManager, "tpl"), ref, infoMap)
        }

    @Test
    fun sourcesKeepTheItemsWithDownloadInfoAndTheShareIdComesFromTheServer() = runBlocking {
        val items = listOf(
            PublishEffectItemInfo(isImage = true, recordId = "r1", commonAttrId = "a1"),
            PublishEffectItemInfo(recordId = "r2", commonAttrId = "a2", coverUrl = "own"),
        )
        val data = DownloadInfoHelper.Data("a1", "https://files.test/a1.png", "a1.png", true, "cover-a1")
        val (provider, shareIdRef, infoMap) = provider(items, mapOf("a1" to data))

        // createSources fills both the share-id reference and the info map as side effects.
        val sources = provider.createSources(app)

        // Only "a1" has download info, so "a2" gets no source, although both ids are still sent
        // when the share id is requested.
        assertEquals(listOf("a1"), sources.map { it.id })
        // An empty cover is filled from the download info.
        assertEquals("cover-a1", infoMap.getValue(sources.single()).itemInfo.coverUrl)
        val shareId = shareIdRef.element!!.shareID!!
        // ShareEndpoints.shares records, for each share id the stub server issued, the item ids it
        // was asked for.
        assertEquals(listOf("a1", "a2"), ShareEndpoints.shares[shareId])
        awaitEvent("anchor_sdk_share_request") { it.optBoolean("success") && it.optString("item_ids") == "a1,a2" }
        // Without this, the runBlocking block would return the JSONObject from awaitEvent, and
        // JUnit only runs test methods that return nothing.
        Unit
    }

    @Test
    fun aRejectedShareIdRequestLeavesNoShareIdAndIsReportedAsFailed() = runBlocking {
        val (provider, shareIdRef, _) = provider(emptyList(), emptyMap())

        val sources = provider.createSources(app)

        assertEquals(emptyList<DownloadSource>(), sources)
        assertNull(shareIdRef.element)
        // With no items the stub server rejects the request with "missing item_ids", which is
        // reported with success false.
        awaitEvent("anchor_sdk_share_request") { !it.optBoolean("success") && it.optString("err_msg") == "missing item_ids" }
        Unit
    }

    @Test
    fun platformCallbackReportsEachOutcomeAndTellsTheCaller() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val told = mutableListOf<Pair<Boolean, ShareFailReason?>>()
        // The returned platform callback reports each outcome through the reporter and passes it
        // on to the caller's callback.
        val callback = UGShareManager.getShareAwemeCallback(
            activity,
            ShareAwemeCallbackReporter("home", videoId = "v1"),
            IDownloadAndShareCallback { success, reason -> told += success to reason }
        )

        // The outcomes map as follows: a cancel gives SHARE_CANCEL, a failure gives SHARE_ERROR,
        // and a success gives a null reason.
        callback.onShareCancel(ShareType.LINK)
        callback.onCallback(
            ShareType.LINK, false,
            com.bytedance.dreamina.shareapi.entity.ShareFailReason(700028, 3, "not_installed")
        )
        callback.onCallback(ShareType.LINK, true)
        // Drained so that any work the callbacks posted to the main thread has run before told is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(false to ShareFailReason.SHARE_CANCEL, false to ShareFailReason.SHARE_ERROR, true to null),
            told
        )
        awaitEvent("share_result") { it.optString("result") == ShareResultConstant.RESULT_CANCELED }
        awaitEvent("share_result") {
            // The platform code 700028 and sub code 3 reach the event unchanged, along with the
            // reporter's video_id.
            it.optString("result") == "failed" && it.optLong("code") == 700028L && it.optLong("sub_code") == 3L &&
                it.optString("video_id") == "v1"
        }
        awaitEvent("share_result") { it.optString("result") == ShareResultConstant.RESULT_SUCCESS }
    }

    @Test
    fun videoMetadataExtendsTheItemsOwnJsonOrIsBuiltFromTheRecordAndIsAppendedToTheFile() {
        // Sixteen zero bytes stand in as the video content that the metadata is appended after.
        val video = File.createTempFile("video", ".mp4").apply { writeBytes(ByteArray(16)) }
        val data = DownloadInfoHelper.Data("v1", "https://files.test/v1.mp4", "v1.mp4", false, null, anchorInfo = "anchor-1")
        val own = JsonParser.parseString("""{"data":{"shareId":"kept"}}""").asJsonObject
        // A blank share id from the server leaves the item's own one.
        val (extended, path) = UGShareManager.buildVideoMetadata(
            video.path,
            DownloadInfo(data, PublishEffectItemInfo(recordId = "r1", commonAttrId = "v1", metadata = own)),
            GenShareIDData(shareID = "", digest = "d1"),
            hashMapOf()
        )
        val extendedData = JSONObject(extended).getJSONObject("data")
        assertEquals("kept", extendedData.getString("shareId"))
        assertEquals("anchor-1", extendedData.getString("anchor_info"))
        assertEquals("d1", extendedData.getString("digest"))
        // The returned path is the input path, so the metadata is written into the same file.
        assertEquals(video.path, path)
        // The JSON starts 24 bytes in, after the 16 original bytes plus 8 more, and runs to the
        // end of the file.
        assertEquals(extended, String(video.readBytes().copyOfRange(24, video.length().toInt())))

        // Without its own metadata, the JSON is built from scratch: common_attr_id comes from the
        // item, task_id and submit_id from the RecordInfo found under recordId "r2", and shareId
        // from the server's "s2".
        val built = UGShareManager.buildVideoMetadata(
            video.path,
            DownloadInfo(data, PublishEffectItemInfo(recordId = "r2", commonAttrId = "v2")),
            GenShareIDData(shareID = "s2", digest = "d2"),
            hashMapOf("r2" to RecordInfo(taskId = "t2", submitId = "sub2"))
        ).first
        val builtData = JSONObject(built).getJSONObject("data")
        assertEquals("v2", builtData.getString("common_attr_id"))
        assertEquals("t2", builtData.getString("task_id"))
        assertEquals("sub2", builtData.getString("submit_id"))
        assertEquals("s2", builtData.getString("shareId"))
    }
}
