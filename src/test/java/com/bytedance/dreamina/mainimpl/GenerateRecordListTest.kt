/*
 * Follows the generate page's record list as the records held by GenerateEndpoints change. The
 * tests set a record's status and item_list directly on its stored JSON. The page, whether still
 * open or opened again, must then show the change on its cards. setUp starts the main page,
 * empties the records and hands GenerateAIManager a fresh GenAigcState, so no earlier submit
 * carries over. card lays the list out at a fixed size, so the view holder for a position exists
 * before its views are read.
 */
package com.bytedance.dreamina.mainimpl

import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.GenerateFragment
import com.bytedance.dreamina.generateimpl.manager.GenAigcState
import com.bytedance.dreamina.generateimpl.manager.GenerateAIManager
import com.bytedance.dreamina.generateimpl.manager.feature.submit
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.TextToVideoGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.withGenInput
import com.bytedance.dreamina.generateimpl.record.attachplayer.RecordAttachPlayerProxy
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.lemon.dreamina.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The generate page's record list as the server's records change. */
@RunWith(RobolectricTestRunner::class)
class GenerateRecordListTest {

    @Before
    fun start() {
        startMainPage()
        GenerateEndpoints.records.clear()
        // no last submit of another test is handed to the page
        GenerateAIManager.updateGenAigcState(GenAigcState(isRegenerate = false, mockGenData = ImageGenRecordData()))
    }

    /**
     * Measures and lays the list out at exactly 1080x1920 before each lookup, since item views
     * exist only after a layout. The !! fails the test if the position isn't laid out within that
     * height.
     */
    private fun card(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Two text to images queue on the open page; the server finishes one and fails the other, which the
     * page shows (the failure with its toast); a reopened page lists the newest submit first.
     */
    @Test
    fun recordsTheServerFinishesShowFinishedAndAReopenedPageListsNewestFirst() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.record_list)
        waitFor { inputs(activity).currentState().genImageModel.key == "image_model" }
        // Submits one prompt at a time and waits for each card, so record ids follow prompt order:
        // fox first, then owl.
        listOf("a red fox", "a grey owl").forEachIndexed { i, prompt ->
            activity.findViewById<EditText>(R.id.prompt_input).setText(prompt)
            tapGenerate(activity)
            waitFor { list.adapter!!.itemCount == i + 1 }
        }
        // history_record_id strings are compared as numbers, so the lower id is the fox, the first
        // submit.
        val (fox, owl) = GenerateEndpoints.records.values.sortedBy { it.getString("history_record_id").toLong() }
        // Status 50 on both the record and its task, with one image item, marks the fox finished.
        fox.put("status", 50).put("item_list", JSONArray().put(JSONObject(
            """{"common_attr":{"id":"img-1"},"image":{"large_images":[{"image_url":"/img/fox.png","width":16,"height":9}]}}"""
        ))).getJSONObject("task").put("status", 50)
        // Status 30 on both the record and its task marks the owl failed, as the asserts below
        // show.
        owl.put("status", 30).getJSONObject("task").put("status", 30)

        // Position 0 is the newest record, the owl, and its error tip shows.
        waitFor { card(list, 0).findViewById<View>(R.id.error_tip_view).visibility == View.VISIBLE }
        // Position 1, the fox, stops showing its animation and has no error tip.
        waitFor { card(list, 1).findViewById<View>(R.id.animation_view).visibility != View.VISIBLE }
        assertEquals(View.GONE, card(list, 1).findViewById<View>(R.id.error_tip_view).visibility)
        // The failure's toast is shown as a dialog with non-empty touchable-toast text.
        val toast = ShadowDialog.getLatestDialog()
        assertTrue(toast.isShowing)
        assertTrue(toast.findViewById<TextView>(R.id.popup_touchable_toast_text).text.isNotEmpty())

        // A freshly opened page loads from the records and lists the newest first: owl, then fox.
        val page = open()
        val list2 = page.findViewById<RecyclerView>(R.id.record_list)
        waitFor { list2.adapter!!.itemCount == 2 }
        waitFor { card(list2, 0).findViewById<View>(R.id.error_tip_view).visibility == View.VISIBLE }
        assertEquals(listOf("a grey owl", "a red fox"), (0..1).map { card(list2, it).findViewById<TextView>(R.id.prompt_tv).text.toString() })
    }

    /** A text to video that the server finished plays in its card on the page. */
    @Test
    fun aFinishedVideoCardPlaysInTheList() {
        // The path is registered with ShadowMediaPlayer with a duration of 6000 ms and no prepare
        // delay, so a player can prepare it.
        val url = "/sdcard/waves.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(6000, 0))
        val track = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null)
        // The text to video is submitted through the app's submit function rather than the page.
        // The returned history record id keys its entry in records.
        val id = submit(TextToVideoGenReq(prompt = "waves at dusk", lensMotionType = null, motionSpeed = "fast", durationMs = 5000,
            modelKey = "video_standard", modelNameStarlingKey = null, generateType = 10, genTrackParams = track).withGenInput())
            .response!!.data!!.aigcData!!.historyRecordId!!
        // Marks the record finished with one video item whose origin_video url is the registered
        // path.
        GenerateEndpoints.records[id]!!.put("status", 50).put("item_list", JSONArray().put(JSONObject(
            """{"common_attr":{"id":"v1"},"video":{"video_id":"v1","cover_url":"c0","origin_video":{"video_url":"$url","width":640,"height":360}}}"""
        )))

        val page = open()
        val list = page.findViewById<RecyclerView>(R.id.record_list)
        // The generate fragment, found by its page tag, gives the attach-play manager that the
        // next waits query for active players.
        val manager = (page.supportFragmentManager.findFragmentByTag(MainActivity.PAGE_GENERATE) as GenerateFragment).attachPlayManager!!
        // Waits until the single card has a video player container with non-zero height.
        waitFor { list.adapter!!.itemCount == 1 && card(list, 0).findViewById<View>(R.id.video_player_container).height > 0 }
        waitFor { manager.getActivePlayerProxies().isNotEmpty() }
        val proxy = manager.getActivePlayerProxies().single() as RecordAttachPlayerProxy
        val texture = proxy.getPlayerView() as TextureView
        // The proxy's TextureView is placed inside this card's container.
        assertSame(card(list, 0).findViewById<View>(R.id.video_player_container), texture.parent)
        // The test calls the listener's availability callback itself, with a 320x180
        // SurfaceTexture, since no surface arrives on its own here.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        assertEquals(url, proxy.getPlayer()?.getPlayUrl())
        // Once the surface is available, the player must be on the registered url and come to
        // play.
        waitFor { proxy.getPlayer()?.isPlaying() == true }
    }
}
