package com.bytedance.dreamina.mainimpl

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.generateimpl.record.content.image.ImageContinueGenerateDialog
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.lemon.dreamina.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
/** The generate page's continue step, in a JVM of its own (the page's last submit is global state). */
class ImageContinueGenerateTest {

    companion object {
        private var testHours = 0L
    }

    @Before
    fun start() {
        startMainPage()
        // The make-same throttle outlives a test while the clock starts again: start each test past the last one's calls.
        ShadowSystemClock.advanceBy(Duration.ofHours(++testHours))
    }

    /** A finished image record of two images whose next step is [nextItem]: its card's continue step goes on with the second. */
    private fun continueWithTheSecondImage(nextFeature: String, nextItem: String): MainActivity {
        // the server as at start: the account's gift credits pay for this test's submits alone
        CommerceEndpoints.reset()
        GenerateEndpoints.records.clear()
        val activity = open()
        waitFor { inputs(activity).currentState().genImageModel.key == "image_model" }
        activity.findViewById<EditText>(R.id.prompt_input).setText("two foxes")
        tapGenerate(activity)
        waitFor { GenerateEndpoints.records.size == 1 }
        val images = (1..2).map { JSONObject("""{"common_attr":{"id":"img$it"},"image":{"large_images":[{"image_uri":"u$it","image_url":"/img/l$it.png","width":1024,"height":768}]}}""") }
        GenerateEndpoints.records.values.single().put("status", 50).put("item_list", JSONArray(images)).put("process_info", JSONObject(
            """{"next_ai_feature":"$nextFeature","next_item":$nextItem}"""
        )).getJSONObject("task").put("status", 50)

        val page = open()
        val list = page.findViewById<RecyclerView>(R.id.record_list)
        waitFor { list.adapter!!.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val buttons = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.operation_btn_container)
        waitFor { buttons.childCount == 1 }
        buttons.getChildAt(0).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as ImageContinueGenerateDialog
        val choices = dialog.findViewById<RecyclerView>(R.id.multi_image_choose_rv)
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        choices.layout(0, 0, 1080, 600)
        assertEquals(2, choices.childCount)
        choices.getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.continue_generate_btn).performClick()
        return page
    }

    /** A finished image record's next step into a video asks which of its images goes on; the chosen one is the first frame of the video it submits. */
    @Test
    fun theContinueStepOfSeveralImagesGoesOnWithTheChosenOne() {
        val page = continueWithTheSecondImage("lip_sync", """{"common_attr":{"id":"v9"},"aigc_image_params":{"generate_type":10,"text2video_params":{"video_gen_inputs":[{"prompt":"it moves"}]}}}""")
        waitFor { inputs(page).currentState().videoFrameData?.firstFrame?.imageInfo?.imageUrl == "/img/l2.png" }
        // the step's video goes to the server as a video with the chosen image as its first frame
        tapGenerate(page)
        waitFor { GenerateEndpoints.records.size == 2 }
        val video = GenerateEndpoints.records.values.maxByOrNull { it.getString("history_record_id").toLong() }!!
        assertEquals(10, video.getInt("generate_type"))
        assertTrue(video.getString("draft_content").contains("\"u2\""))
    }

    /** A blend step whose first reference no published asset stands for is offered, and the blend it files takes the chosen image in that reference's place, at the step's ratio (16:9). */
    @Test
    fun theBlendContinueStepFilesTheChosenImageInPlaceOfTheTemplates() {
        val page = continueWithTheSecondImage("multi_blend_ability", """{"common_attr":{"id":"b9"},"aigc_image_params":{"generate_type":12,"text2image_params":{"prompt":"in pencil","image_ratio":3},""" +
            """"blend_params":{"ability_list":[{"name":"byte_edit","large_image_list":[{"image_uri":"tpl/pencil","image_url":"/img/pencil.png","width":1024,"height":768}]}]}}}""")
        waitFor { inputs(page).currentState().multiImageRefData?.list?.firstOrNull()?.originImage?.imageUri == "u2" }
        tapGenerate(page)
        waitFor { GenerateEndpoints.records.size == 2 }
        val blend = GenerateEndpoints.records.values.maxByOrNull { it.getString("history_record_id").toLong() }!!
        assertEquals(12, blend.getInt("generate_type"))
        assertTrue(blend.getString("draft_content").contains("\"u2\"") && !blend.getString("draft_content").contains("tpl/pencil"))
        assertTrue(blend.getString("draft_content").contains("ImageRatioType_169"))
    }
}
