/*
 * Each test starts signed in on the stub server with two text-to-video records, "sea" and "hill".
 * Both are submitted through the app's own submit path and then marked finished directly in the
 * server's stored records, each with its own cover, a video and two audios, of which only the
 * second has a finished mix. openDetail opens the main page, lays out its record list, taps the
 * chosen card and builds the detail activity from the intent that tap started. waitForPlaying
 * hands the player's texture view a surface so that playback can begin. The tests then drive the
 * detail page through its views and check the player, the view model's state, the server's records
 * and the app's cached record.
 */
package com.bytedance.dreamina.mainimpl

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.generateimpl.manager.feature.submit
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.TextToVideoGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.withGenInput
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.generateimpl.option.videodetail.VideoDetailFragment
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.ext.getEffectItem
import com.bytedance.dreamina.settings.generate.GenerateQueryIntervalSettings
import com.bytedance.dreamina.settings.generate.VideoGenerateResultQueryInterval
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.AudioEffectEndpoints
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.ui.widget.DreaminaPlayerView
import com.lemon.dreamina.R
import com.lm.components.settings.SettingsManager
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A finished video's card on the main page opens its detail page, which plays the video and mixes a picked audio. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailPageTest {

    /**
     * Record ids by name, as the server returned them on submit; openDetail uses them to find a
     * card's list position and to check the started intent's record id.
     */
    private val ids = mutableMapOf<String, String>()

    /**
     * Each record's cover bitmap width (16 for sea, 12 for hill), which the cover test reads back
     * from the decoded drawable.
     */
    private val coverWidths = mapOf("sea" to 16, "hill" to 12)

    @Before
    fun start() {
        // Signs in on the stub server and pauses the Choreographer with a 16 ms frame delay, so
        // frames arrive only as idle() moves the clock.
        startMainPage()
        // Clears the stub's records so that only the two submitted below exist; openDetail waits
        // for exactly two list items.
        GenerateEndpoints.records.clear()
        // the two videos below name no model: each is charged as the default model's, from a new account's gift credits
        CommerceEndpoints.reset()
        // Sets the video result query interval to 50. The wait below blocks until the app's
        // settings read it back, so later polls use this value and not an earlier one.
        AppServer.settings["video_generate_result_query_interval"] = JSONObject().put("query_interval", 50)
        SettingsManager.updateSettings(true)
        waitFor { (getSettings(GenerateQueryIntervalSettings::class) as VideoGenerateResultQueryInterval).queryInterval == 50L }
        // One 16 x 9 PNG in the cache dir serves as the first frame of both requests and as the
        // cover_url of each item's video.
        val frame = File(RuntimeEnvironment.getApplication().cacheDir, "first.png")
        frame.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // two videos made through the app's text-to-video task, which the server then finishes with their audios
        for (name in listOf("sea", "hill")) {
            // Built as the app builds a text-to-video task; submit sends it to the stub server,
            // whose answer carries the new history record id.
            val req = TextToVideoGenReq(
                prompt = name, lensMotionType = null, motionSpeed = "slow", durationMs = 5000,
                videoFrameData = VideoFrameData(firstFrame = VideoFrameItem(DreaminaImageInfo(imageUrl = frame.path))),
                modelNameStarlingKey = null, generateType = 10,
                genTrackParams = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null),
            ).withGenInput()
            // Any missing level of the response fails the setup here, before a record can be half
            // set up.
            val id = submit(req).response!!.data!!.aigcData!!.historyRecordId!!
            ids[name] = id
            // each record's own cover, told apart by its width
            val cover = File(frame.parentFile, "cover_$name.png")
            // Written under a file name that includes the record's name, so the two covers stay
            // separate files with different widths.
            cover.outputStream().use { Bitmap.createBitmap(coverWidths.getValue(name), 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Audio a0 has no mixed video, so the last test has the server mix it. Audio a1 is
            // already mixed into /sdcard/<name>_a1.mp4, which the first test switches to.
            val audios = JSONArray().put(audio("${name}_a0", null)).put(audio("${name}_a1", "/sdcard/${name}_a1.mp4"))
            // The item id "v_<name>" is the prefix that the last test expects in the mixed video's
            // item_id ("v_hill_hill_a0").
            val item = JSONObject().put("common_attr", JSONObject().put("id", "v_$name").put("cover_url", cover.path))
                .put("video", JSONObject().put("cover_url", frame.path).put("has_audio", true)
                    .put("origin_video", JSONObject().put("video_url", "/sdcard/$name.mp4").put("width", 640).put("height", 360)))
                .put("video_audio_effect", JSONObject().put("result_list", audios))
            // records[id] must already hold the record that submit stored. Status 50 goes on both
            // the record and its task, and the item list is attached.
            GenerateEndpoints.records[id]!!.put("status", 50).put("item_list", JSONArray().put(item)).getJSONObject("task").put("status", 50)
            for (video in listOf("/sdcard/$name.mp4", "/sdcard/${name}_a1.mp4")) {
                // Registers a 5000 ms duration with no preparation delay for the plain video and
                // the a1 mix, so the shadow player can prepare those two sources.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(5000, 0))
            }
        }
    }

    /** An audio made for the video: with [mixed], its mix with the video is done and is that video. */
    private fun audio(vid: String, mixed: String?) = JSONObject()
        .put("audio", JSONObject().put("vid", vid).put("origin_audio", JSONObject().put("url", "/sdcard/$vid.wav")))
        .apply { mixed?.let { put("mixed_video", JSONObject().put("status", AudioEffectEndpoints.MIX_DONE).put("video", JSONObject().put("origin_video", JSONObject().put("video_url", it).put("width", 640).put("height", 360)))) } }

    /** Taps the video of [name]'s card on the main page and opens the page that the tap asks for. */
    private fun openDetail(name: String): VideoDetailFragment {
        // open() keeps the main activity's controller so that closeMainPage can tear it down
        // later.
        val main = open()
        val list = main.findViewById<RecyclerView>(R.id.record_list)
        // Waits until both records are listed. Then a forced measure and layout 4000 px tall lets
        // the RecyclerView bind view holders for both cards.
        waitFor { list.adapter!!.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // newest first
        val position = ids.values.map { it.toLong() }.sortedDescending().indexOf(ids.getValue(name).toLong())
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.video_content_container).performClick()
        // The click only records the intent it started. The detail activity is built from that
        // intent, and the record id check proves the right card was tapped.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ids[name], intent.getStringExtra(GenerateDetailActivity.KEY_RECORD_ID))
        val activity = Robolectric.buildActivity(GenerateDetailActivity::class.java, intent).setup().get()
        idle()
        // single() fails if the activity holds anything other than the one detail fragment.
        return activity.supportFragmentManager.fragments.single() as VideoDetailFragment
    }

    /** Waits until the player plays [url], giving its video the surface that a device's window would. */
    private fun waitForPlaying(view: DreaminaPlayerView, url: String) {
        // The url is set and the texture view is added before any surface exists. Without the
        // manual onSurfaceTextureAvailable call, playback would not start.
        waitFor { view.curPlayUrl == url && view.videoContainer!!.childCount > 0 }
        (view.videoContainer!!.getChildAt(0) as TextureView).let { it.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360) }
        waitFor { view.player.isPlaying() }
    }

    @Test
    fun thePagePlaysTheVideoPausesMutesAndPlaysAPickedAudiosMix() {
        // Plays sea, pauses it with a tap, resumes it through the play button, mutes it, then
        // picks the already mixed audio and checks that mute carries over.
        val page = openDetail("sea")
        val view = page.requireView()
        val player = view.findViewById<DreaminaPlayerView>(R.id.video_detail_player)
        waitForPlaying(player, "/sdcard/sea.mp4")

        // A tap on the player toggles pause; the play button shows only while paused.
        player.performClick()
        waitFor { !player.player.isPlaying() }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.video_detail_play).visibility)
        view.findViewById<View>(R.id.video_detail_play).performClick()
        waitFor { player.player.isPlaying() }
        assertEquals(View.GONE, view.findViewById<View>(R.id.video_detail_play).visibility)

        view.findViewById<View>(R.id.video_detail_mute).performClick()
        // Lets the mute click's state change reach the view model before it is read.
        idle()
        assertTrue(page.player.viewModel.currentState().isMute)

        // the second audio's mix is done: the player switches to it
        view.findViewById<LinearLayout>(R.id.video_detail_audio_list).getChildAt(1).performClick()
        // Child 1 is audio a1, whose mix is done, so the player's url becomes the mix's video.
        waitForPlaying(player, "/sdcard/sea_a1.mp4")
        assertTrue(page.player.viewModel.currentState().isMute)
    }

    /**
     * For each record in turn, the cover shows the record's own image until the first frame hides
     * it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cover is decoded
    fun thePageShowsItsRecordsCoverUntilTheFirstFrame() {
        for (name in listOf("sea", "hill")) {
            val player = openDetail(name).requireView().findViewById<DreaminaPlayerView>(R.id.video_detail_player)
            val cover = player.findViewById<ImageView>(R.id.video_preview_cover_view)
            // The cover is matched by its decoded width, so sea's image must show 16 and hill's
            // 12.
            waitFor { (cover.drawable as? BitmapDrawable)?.bitmap?.width == coverWidths[name] }
            assertEquals(View.VISIBLE, cover.visibility)
            // the engine calls back on the main thread: the first frame hides the cover
            waitForPlaying(player, "/sdcard/$name.mp4")
            // The cover stays until the first frame after playback starts.
            waitFor { cover.visibility == View.GONE }
        }
    }

    @Test
    fun anAudioPickedOnAFinishedVideoIsMixedAndPolledUntilDone() {
        // Picks hill's unmixed audio and waits until a poll reads the finished mix back from the
        // server.
        val page = openDetail("hill")
        val list = page.requireView().findViewById<LinearLayout>(R.id.video_detail_audio_list)
        // Two audios, a0 and a1, give two rows; a0's label has no "(...)" status yet, since it has
        // never been mixed.
        assertEquals(2, list.childCount)
        assertFalse((list.getChildAt(0) as TextView).text.contains("("))

        // Tapping a0 asks the server for a mix. The label gains "(MIX_DONE)" only after a poll
        // reads the record again.
        list.getChildAt(0).performClick()
        // the server runs the mix until the poll reads the record again, and the panel shows it done
        waitFor { (list.getChildAt(0) as TextView).text.endsWith("(${AudioEffectEndpoints.MIX_DONE})") }
        val result = GenerateEndpoints.records[ids["hill"]]!!.getJSONArray("item_list").getJSONObject(0)
            .getJSONObject("video_audio_effect").getJSONArray("result_list").getJSONObject(0)
        // The server names the mixed item after the item id and the audio's vid joined by "_".
        assertEquals("v_hill_hill_a0", result.getJSONObject("mixed_video").getString("item_id"))
        // The poll also updated the app's cached copy of the record, not just the panel's label.
        val cached = AigcDataProxy.findProxy(ids["hill"]!!)!!.value!!.getEffectItem(0)!!.videoAudioEffect!!.resultList!![0]
        assertEquals(AudioEffectEndpoints.MIX_DONE, cached.mixedVideo!!.status)
    }
}
