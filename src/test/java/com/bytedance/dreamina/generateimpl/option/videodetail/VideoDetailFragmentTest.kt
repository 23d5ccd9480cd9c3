/*
 * Opens the video detail page for a cached record and checks its audio effect list, the poll that
 * sends a failed audio mix again, and the download of a mixed video. Before each test, the API
 * host preference points at AppServer, and a loopback HttpServer answers every path with the same
 * 64 bytes, noting fetches that are not ranged in fetched. record builds the record JSON with URLs
 * on that server, and openPage caches it and starts GenerateDetailActivity by route. waitFor and
 * idle let background threads and main-thread work both move forward while a test waits.
 */
package com.bytedance.dreamina.generateimpl.option.videodetail

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.settings.generate.GenerateQueryIntervalSettings
import com.bytedance.dreamina.settings.generate.VideoGenerateResultQueryInterval
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.AudioEffectEndpoints
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.ui.popup.builder.touchabletoast.DreaminaTouchableToast
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.router.SmartRouter
import com.google.gson.Gson
import com.lemon.dreamina.R
import com.lm.components.settings.SettingsManager
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class VideoDetailFragmentTest {

    private lateinit var files: HttpServer
    private lateinit var base: String
    /**
     * Paths of requests without a Range header, in arrival order; a CopyOnWriteArrayList because
     * the server's thread adds to it while the test thread filters it.
     */
    private val fetched = CopyOnWriteArrayList<String>()

    @Before
    fun serveTheVideos() {
        // AppServer.start() returns its host, stored under the API host key before any page is
        // opened so the page's requests reach AppServer.
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        // Port 0 lets the system pick a free port, read back from files.address to build base;
        // backlog 0 keeps the system default.
        files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        files.createContext("/") { exchange ->
            // the page's player preloads the first bytes of its video (a range); the rest are whole fetches
            if (exchange.requestHeaders.getFirst("Range") == null) fetched.add(exchange.requestURI.path)
            // Every path gets a 200 with the bytes 0 to 63, whatever file is asked for; the tests
            // never check this content.
            val bytes = ByteArray(64) { it.toByte() }
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
            exchange.close()
        }
        files.start()
        base = "http://127.0.0.1:${files.address.port}"
    }

    @After
    fun stop() = files.stop(0)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks the condition every 20 ms for up to 10 seconds, idling the main looper each round so
     * posted UI work runs; the final assertTrue turns a timeout into a failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(condition())
    }

    /** A record with one video and its audios: each audio's mix is given by its status and, when done, its video. */
    private fun record(id: String, status: Int, vararg mixes: Pair<Int, String?>): JSONObject {
        val results = JSONArray()
        // Audio i gets vid "a$i" and a wav under base; a null path leaves mixed_video with only
        // its status. For example, 3 to "/h2_a0.mp4" gives vid a0 with a mixed video at
        // base/h2_a0.mp4.
        mixes.forEachIndexed { i, (mixStatus, path) ->
            val mixed = JSONObject().put("status", mixStatus)
            path?.let { mixed.put("video", JSONObject().put("origin_video", JSONObject().put("video_url", "$base$it"))) }
            results.put(JSONObject().put("audio", JSONObject().put("vid", "a$i").put("origin_audio", JSONObject().put("url", "$base/a$i.wav"))).put("mixed_video", mixed))
        }
        // The single item has id v_<record id>, duration 5000 and its own video at base/<id>.mp4;
        // that video is only preloaded with a Range request, so it never lands in fetched.
        val item = JSONObject().put("common_attr", JSONObject().put("id", "v_$id"))
            .put("video", JSONObject().put("duration", 5000).put("origin_video", JSONObject().put("video_url", "$base/$id.mp4")))
            .put("video_audio_effect", JSONObject().put("result_list", results))
        return JSONObject().put("history_record_id", id).put("status", status).put("generate_type", 10).put("item_list", JSONArray().put(item))
    }

    /** Opens the page by the route that the record list sends for a tapped video. */
    private fun openPage(record: JSONObject): VideoDetailFragment {
        // Gson turns the built JSON into AigcData, so the record is cached locally before the
        // activity starts.
        runBlocking { AigcDataProxy.cache(Gson().fromJson(record.toString(), AigcData::class.java)) }
        val app = RuntimeEnvironment.getApplication()
        val intent = SmartRouter.buildRoute(app, GenerateDetailActivity.ROUTE_VIDEO_DETAIL)
            .withParam(GenerateDetailActivity.KEY_RECORD_ID, record.getString("history_record_id")).buildIntent()
        // Checks that the route resolves to GenerateDetailActivity, so the page is reached the way
        // the record list opens it and not only by building the activity directly.
        assertEquals(GenerateDetailActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(GenerateDetailActivity::class.java, intent).setup().get()
        // Runs the work queued during setup so that the audio list is filled before it is read.
        idle()
        return activity.supportFragmentManager.fragments.single() as VideoDetailFragment
    }

    /** Opening a record whose audio mix failed lists its audio and has the mix sent again, polled until the server has it. */
    @Test
    fun audioEffectPanelListsTheAudiosAndMixesAFailedOneAgain() {
        // The poll interval comes from settings: AppServer serves a 50 ms query_interval, settings
        // are refreshed, and waitFor holds until VideoGenerateResultQueryInterval reports 50, so
        // the poll runs quickly.
        AppServer.settings["video_generate_result_query_interval"] = JSONObject().put("query_interval", 50)
        SettingsManager.updateSettings(true)
        waitFor { (getSettings(GenerateQueryIntervalSettings::class) as VideoGenerateResultQueryInterval).queryInterval == 50L }
        // Status 20 with one audio whose mix status is 2 and which has no video; the same
        // JSONObject goes to GenerateEndpoints, so the server's changes show up in record itself.
        val record = record("h1", 20, 2 to null)
        GenerateEndpoints.records["h1"] = record

        val page = openPage(record)
        val list = page.requireView().findViewById<LinearLayout>(R.id.video_detail_audio_list)
        // The list has one child view per audio result, and audioVidList holds the vids in the
        // same order.
        assertEquals(1, list.childCount)
        assertEquals(listOf("a0"), page.audioEffects.viewModel.currentState().audioVidList)

        // the poll read the generating record, sent the failed mix again, and the server mixed it
        waitFor { record.getInt("status") == 50 }
        // Reads the first audio's mixed_video from the shared record object that the endpoints
        // changed, so no extra fetch is needed.
        val mixed = record.getJSONArray("item_list").getJSONObject(0)
            .getJSONObject("video_audio_effect").getJSONArray("result_list").getJSONObject(0).getJSONObject("mixed_video")
        assertEquals(AudioEffectEndpoints.MIX_DONE, mixed.getInt("status"))
    }

    /** The page's download saves the video mixed with the picked audio once that mix is done. */
    @Test
    fun downloadSavesTheVideoWithThePickedAudio() {
        // Both audios carry mix status 3 and a mixed video path, /h2_a0.mp4 and /h2_a1.mp4.
        val page = openPage(record("h2", 50, 3 to "/h2_a0.mp4", 3 to "/h2_a1.mp4"))
        val list = page.requireView().findViewById<LinearLayout>(R.id.video_detail_audio_list)
        assertEquals(2, list.childCount)
        // Clicking the second row picks audio a1; idle lets the click's state reach the view
        // before isSelected is read.
        list.getChildAt(1).performClick()
        idle()
        assertTrue(list.getChildAt(1).isSelected)

        page.requireView().findViewById<View>(R.id.video_detail_download).performClick()
        // The download reports through a touchable toast; the first wait only needs some dialog to
        // exist, and the second waits for its text to turn into the done message, since it can be
        // shown before that.
        waitFor { ShadowDialog.getLatestDialog() != null }
        val tip = ShadowDialog.getLatestDialog() as DreaminaTouchableToast
        val text = tip.findViewById<TextView>(R.id.popup_touchable_toast_text)
        waitFor { text.text.toString() == page.getString(R.string.image_detail_download_done) }
        // Only the picked mix was fetched whole: a0's mix was not fetched, and the record's own
        // video only had its ranged preload.
        assertEquals(listOf("/h2_a1.mp4"), fetched.filter { it.endsWith(".mp4") })
    }
}
