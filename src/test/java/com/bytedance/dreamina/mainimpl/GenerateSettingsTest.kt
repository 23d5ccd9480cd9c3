/*
 * Checks that the generate page's type switch and settings panel choices reach the drafts. Taps
 * move between image and video mode, and the panel's model, ratio, duration and lens motion lists
 * are tapped by label or position. The submitted records in GenerateEndpoints are then parsed for
 * what was filed. Video settings are read from task.original_input; image and blend settings are
 * read from the JSON text in draft_content. Tests that submit clear the records and grant credits
 * first.
 */
package com.bytedance.dreamina.mainimpl

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.stubserver.HomeEndpoints
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.dreamina.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The generate page's type switch and settings panel, on the server's video models. */
@RunWith(RobolectricTestRunner::class)
class GenerateSettingsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Taps the item of the settings panel's list [id] that shows [label]. */
    private fun tapChoice(activity: MainActivity, id: Int, label: String) {
        // Collects every TextView in the subtree depth-first, in child order. A view that is
        // neither a TextView nor a group gives an empty list.
        fun texts(view: View): List<TextView> = (view as? TextView)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()
        var item: TextView? = null
        // Searches the list anew on each pass until a TextView whose text equals label appears.
        waitFor { item = texts(activity.findViewById(id)).firstOrNull { it.text == label }; item != null }
        item!!.performClick()
    }

    /** Taps the [index]th item view of the settings panel's list [id] once it holds [count]. */
    private fun tapItem(activity: MainActivity, id: Int, count: Int, index: Int) {
        val list = activity.findViewById<RecyclerView>(id)
        waitFor { list.adapter?.itemCount == count }
        // Zero specs measure the list unspecified, and the layout uses its own measured size, so
        // each item gets a child view. index counts these children.
        list.measure(0, 0)
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        list.getChildAt(index).performClick()
    }

    /** The switch takes video mode, whose panel choices go into the text to video; back in image mode, its model and ratio. */
    @Test
    fun theSwitchAndThePanelChoicesReachTheVideoAndTheImageDrafts() {
        startMainPage()
        GenerateEndpoints.records.clear()
        // Adds a second image model to the shared model list for this test.
        HomeEndpoints.imageModels.add(JSONObject().put("model_req_key", "image_model_2").put("model_name", "Image model 2"))
        // Grants purchase_credits of 100 before anything is submitted.
        CommerceEndpoints.grant("purchase_credits", 100)
        val activity = open()
        // Waits until the default video model video_standard is loaded.
        waitFor { inputs(activity).currentState().genVideoModel?.key == "video_standard" }
        // The switch is tapped on its IMAGE label, then on VIDEO, which takes video mode as the
        // next line asserts.
        tapInput(activity, GenerationType.IMAGE.name)
        tapInput(activity, GenerationType.VIDEO.name)
        assertEquals(GenerationType.VIDEO, inputs(activity).currentState().generationType)
        // Tapping the shown model name opens the panel whose model, ratio, duration and lens
        // motion lists are used next.
        tapInput(activity, "Video Standard")
        tapChoice(activity, R.id.config_choose_model_container, "Video Pro")
        tapChoice(activity, R.id.config_choose_ratio_container, GenerationRatioEntity.RATIO_1_1.getLabel(app.resources))
        // The duration list has two items. Index 1 is filed as 10000 ms, as asserted below.
        tapItem(activity, R.id.config_choose_duration_list, 2, 1)
        // Index 1 of the two lens motions is filed as lens_recipe_key orbit.
        tapItem(activity, R.id.config_choose_lens_motion_list, 2, 1)
        activity.findViewById<EditText>(R.id.prompt_input).setText("a fox runs")
        tapGenerate(activity)

        waitFor { GenerateEndpoints.records.size == 1 }
        // The video's settings come from the record's task.original_input object.
        val video = GenerateEndpoints.records.values.single().getJSONObject("task").getJSONObject("original_input")
        assertEquals("video_pro", video.getString("model_req_key"))
        assertEquals("1:1", video.getString("video_aspect_ratio"))
        val input = video.getJSONArray("video_gen_inputs").getJSONObject(0)
        assertEquals(10000, input.getInt("duration_ms"))
        assertEquals("orbit", input.getJSONObject("lens_recipe_input").getString("lens_recipe_key"))

        // Back to image mode by the same two taps in reverse order.
        tapInput(activity, GenerationType.VIDEO.name)
        tapInput(activity, GenerationType.IMAGE.name)
        tapInput(activity, "Image model")
        // The config scroller is still visible in image mode.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.video_config_scroller).visibility)
        tapChoice(activity, R.id.config_choose_model_container, "Image model 2")
        tapChoice(activity, R.id.config_choose_ratio_container, GenerationRatioEntity.RATIO_16_9.getLabel(app.resources))
        tapGenerate(activity)

        waitFor { GenerateEndpoints.records.size == 2 }
        // The image record is the one with generate_type 1. Its draft_content is JSON text, parsed
        // down to generate.core_param.
        val image = GenerateEndpoints.records.values.single { it.getInt("generate_type") == 1 }.getString("draft_content")
        val core = JSONObject(image).getJSONObject("main_component").getJSONObject("abilities")
            .getJSONObject("generate").getJSONObject("core_param")
        assertEquals("image_model_2", core.getString("model"))
        // The 16:9 choice is filed as ImageRatioType_169.
        assertEquals("ImageRatioType_169", core.getString("image_ratio"))
    }

    /** The video panel's duration list shows each of the model's durations with its seconds. */
    @Test
    fun theDurationListShowsEachDurationsSeconds() {
        startMainPage()
        val activity = open()
        waitFor { inputs(activity).currentState().genVideoModel?.key == "video_standard" }
        tapInput(activity, GenerationType.IMAGE.name)
        tapInput(activity, GenerationType.VIDEO.name)
        tapInput(activity, "Video Standard")
        val list = activity.findViewById<RecyclerView>(R.id.config_choose_duration_list)
        waitFor { list.adapter?.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        // Reads the duration label of each laid-out child in order.
        val labels = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.video_config_choose_duration).text.toString() }
        // Two durations, 5 and 10 seconds, each label ending with its number of seconds.
        assertEquals(listOf("aaj 5", "aaj 10"), labels)
    }

    /** Untouched, the panel shows the image's default ratio and the video model's first, which the drafts carry. */
    @Test
    fun anImageAndAVideoWithoutAPickedRatioCarryTheRatioThePanelShows() {
        startMainPage()
        GenerateEndpoints.records.clear()
        CommerceEndpoints.grant("purchase_credits", 100)
        val activity = open()
        waitFor { inputs(activity).currentState().genVideoModel?.key == "video_standard" }
        // Untouched, image mode's panel shows 9:16.
        waitFor { inputShows(activity, GenerationRatioEntity.RATIO_9_16.getLabel(app.resources)) }
        activity.findViewById<EditText>(R.id.prompt_input).setText("a fox runs")
        tapGenerate(activity)
        // After the switch to video, the label shown becomes 16:9 (wait below), the video model's
        // first ratio.
        tapInput(activity, GenerationType.IMAGE.name)
        tapInput(activity, GenerationType.VIDEO.name)
        waitFor { inputShows(activity, GenerationRatioEntity.RATIO_16_9.getLabel(app.resources)) }
        tapGenerate(activity)

        waitFor { GenerateEndpoints.records.size == 2 }
        // The image draft, type 1, files the shown 9:16 as ImageRatioType_916.
        val image = GenerateEndpoints.records.values.single { it.getInt("generate_type") == 1 }.getString("draft_content")
        assertEquals("ImageRatioType_916", JSONObject(image).getJSONObject("main_component").getJSONObject("abilities")
            .getJSONObject("generate").getJSONObject("core_param").getString("image_ratio"))
        // The video, type 10, files 16:9 as video_aspect_ratio.
        val video = GenerateEndpoints.records.values.single { it.getInt("generate_type") == 10 }
        assertEquals("16:9", video.getJSONObject("task").getJSONObject("original_input").getString("video_aspect_ratio"))
    }

    /** A blend left at the shown 9:16, then one with 16:9 picked, each files the ratio the panel shows. */
    @Test
    fun aBlendUntouchedAndWithAPickedRatioCarriesTheRatioThePanelShows() {
        startMainPage()
        GenerateEndpoints.records.clear()
        CommerceEndpoints.grant("purchase_credits", 100)
        val activity = open()
        waitFor { inputs(activity).currentState().genImageModel.key == "image_model" }
        val file = File(app.cacheDir, "ref.png")
        file.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Adds a byte_edit reference through the input's intent rather than the album, so the next
        // generate is a blend.
        inputs(activity).sendIntent(GenInputsIntent.AddRefImage(BlendImageItem(originImage = DreaminaImageInfo(imageUrl = file.path)), "byte_edit", true))
        activity.findViewById<EditText>(R.id.prompt_input).setText("a fox runs")
        waitFor { inputShows(activity, GenerationRatioEntity.RATIO_9_16.getLabel(app.resources)) }
        tapGenerate(activity)
        // The first blend is filed before the ratio is changed.
        waitFor { GenerateEndpoints.records.size == 1 }
        tapInput(activity, "Image model")
        tapChoice(activity, R.id.config_choose_ratio_container, GenerationRatioEntity.RATIO_16_9.getLabel(app.resources))
        tapGenerate(activity)

        waitFor { GenerateEndpoints.records.size == 2 }
        // Sorted by numeric record id, so the untouched blend comes first and the picked one
        // second. Each must be type 12, with its ratio under abilities.blend.core_param.
        val ratios = GenerateEndpoints.records.values.sortedBy { it.getString("history_record_id").toLong() }.map {
            assertEquals(12, it.getInt("generate_type"))
            JSONObject(it.getString("draft_content")).getJSONObject("main_component").getJSONObject("abilities")
                .getJSONObject("blend").getJSONObject("core_param").getString("image_ratio")
        }
        assertEquals(listOf("ImageRatioType_916", "ImageRatioType_169"), ratios)
    }
}
