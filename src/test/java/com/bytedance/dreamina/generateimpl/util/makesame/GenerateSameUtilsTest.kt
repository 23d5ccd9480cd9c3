/*
 * Drives GenerateSameUtils.generateMakeSame and NextGenerateUtils.onNextGenerate in a real
 * FragmentActivity. Results are read from the activity's MainInputViewModel, whose inputPanelParam
 * holds what the opened input panel receives. Feed posts and record next items are built from
 * JSON, and each test checks how one shape maps to panel fields: prompt, ratio, model, video
 * frames, blend references and tracking source. Make-same calls are throttled by time, so the
 * clock is moved forward before each test and between calls within a test that must go through.
 * The last test checks that handleMakeSameTemplate removes the post from the intent once it has
 * read it.
 */
package com.bytedance.dreamina.generateimpl.util.makesame

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.nextgenerate.NextGenerateUtils
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.utils.ext.getObjectExtra
import com.bytedance.dreamina.utils.ext.putObjectExtra
import com.google.gson.Gson
import com.lemon.dreamina.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GenerateSameUtilsTest {
    companion object {
        /**
         * Counts the tests run so far, so each setUp moves the clock one more hour than the one
         * before.
         */
        private var testHours = 0L
    }

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The make-same throttle outlives a test while the clock starts again: start each test
        // past the last one's calls.
        ShadowSystemClock.advanceBy(Duration.ofHours(++testHours))
        // The activity is fully set up so that its lifecycleScope and ViewModelProvider work for
        // onNextGenerate and openedPanel.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Parses the post directly with Gson, so fields missing from the JSON stay unset.
     */
    private fun item(json: String): EffectItem = Gson().fromJson(json, EffectItem::class.java)

    private fun openedPanel(): GenInputsViewModel.InputPanelParam? {
        // Runs the work queued on the main looper by the call under test, so the panel state is
        // read only after that work is done.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when no panel was opened.
        return ViewModelProvider(activity)[MainInputViewModel::class.java].currentState().inputPanelParam
    }

    private fun imageRecord(nextItem: String): ImageGenRecordData {
        // The record's one item, i1, has a single large image. The next-step tests expect its url
        // as the first frame or as the first reference. next_item is inserted into the JSON as is.
        val json = """{"history_record_id":"r1","submit_id":"s1","status":50,"generate_type":1,"created_time":100,""" +
            """"item_list":[{"common_attr":{"id":"i1"},"image":{"large_images":[{"image_uri":"u1","image_url":"https://img.test/l1.png","width":1024,"height":768}]}}],""" +
            """"process_info":{"next_ai_feature":"x","next_item":$nextItem}}"""
        return ImageGenRecordData(dmlAigcData = DMLAigcData.fromAigcData(Gson().fromJson(json, AigcData::class.java)))
    }

    /** Making the same of a text-to-image post opens the input panel with its prompt, ratio and model. */
    @Test
    fun makingTheSameOfAnImageOpensThePanelWithItsSettings() {
        // The prompt's ## markers are removed, so a ##red## cat is expected to become a red cat.
        val post = item(
            """{"common_attr":{"id":"e1"},"aigc_image_params":{"generate_type":1,"text2image_params":""" +
                """{"prompt":"a ##red## cat","image_ratio":3,"model_config":{"model_req_key":"m_img"}}}}"""
        )
        val template = MakeSameTemplateInfo(templateId = "t1")

        GenerateSameUtils.generateMakeSame(activity, false, post, "make_same", null, "explore", "remix", template)

        val param = openedPanel()!!
        assertEquals(GenerationType.IMAGE, param.generationType)
        assertEquals("a red cat", param.promptText)
        // Ratio code 3 in the post is expected to come out as RATIO_16_9.
        assertEquals(GenerationRatioEntity.RATIO_16_9, param.imgParam?.genImageRatio)
        assertEquals("m_img", param.imgParam?.generationModelKey)
        // A make-same is tracked as CUT_SAME, and the template passed in travels with it.
        assertEquals(DAGenSource.CUT_SAME, param.aiFeatureTrackParams.source)
        assertEquals("t1", param.aiFeatureTrackParams.makeSameParams?.templateInfo?.templateId)
        assertEquals("explore", param.reportData?.fromPage)
    }

    /** A post without its parameters, or of a type no feature supports, opens nothing. */
    @Test
    fun aPostThatCannotBeMadeAgainOpensNoPanel() {
        // A post holding only an id has no aigc_image_params, so nothing opens and the
        // cant-use-prompt toast is shown instead.
        GenerateSameUtils.generateMakeSame(activity, false, item("""{"common_attr":{"id":"e2"}}"""), "make_same", null, "explore", "remix", null)
        assertNull(openedPanel())
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.app_toast_this_post_cant_use_prompt),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.popup_toast_text).text.toString()
        )

        // One second clears the half-second throttle, so the next refusal comes from the post's
        // type and not from the throttle.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // generate_type 999 matches no feature, so the panel stays closed.
        GenerateSameUtils.generateMakeSame(activity, false, item("""{"aigc_image_params":{"generate_type":999}}"""), "make_same", null, "explore", "remix", null)
        assertNull(openedPanel())
    }

    /** A second make-same within half a second of the first is dropped. */
    @Test
    fun aSecondCallWithinHalfASecondIsDropped() {
        val post = item("""{"aigc_image_params":{"generate_type":1,"text2image_params":{"prompt":"one"}}}""")
        GenerateSameUtils.generateMakeSame(activity, false, post, "make_same", null, "explore", "remix", null)
        assertEquals("one", openedPanel()?.promptText)

        val other = item("""{"aigc_image_params":{"generate_type":1,"text2image_params":{"prompt":"two"}}}""")
        // This call comes at the same clock time as the first, so it is dropped and the panel
        // keeps the prompt one.
        GenerateSameUtils.generateMakeSame(activity, false, other, "make_same", null, "explore", "remix", null)
        assertEquals("one", openedPanel()?.promptText)
        // After exactly 500 ms the call goes through, so a gap of 500 ms is already outside the
        // window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        GenerateSameUtils.generateMakeSame(activity, false, other, "make_same", null, "explore", "remix", null)
        assertEquals("two", openedPanel()?.promptText)
    }

    /** Going on from an image into a video opens the video panel with that image as the first frame. */
    @Test
    fun theNextStepIntoAVideoTakesTheChosenImageAsFirstFrame() {
        // The next item is a video (generate_type 10). Its prompt, duration and motion speed fill
        // the video panel.
        val record = imageRecord("""{"common_attr":{"id":"v9"},"aigc_image_params":{"generate_type":10,"text2video_params":""" +
            """{"video_aspect_ratio":"16:9","model_req_key":"m_vid","video_gen_inputs":[{"prompt":"it moves","duration_ms":5000,"motion_speed":"1.5"}]}}}""")

        // Index 0 picks the record's first item, i1. Its large image becomes the first frame and
        // its id becomes selectItemId.
        NextGenerateUtils.onNextGenerate(activity.lifecycleScope, activity, record, 0)

        val param = openedPanel()!!
        assertEquals(GenerationType.VIDEO, param.generationType)
        assertEquals("it moves", param.promptText)
        assertEquals("https://img.test/l1.png", param.videoParam?.videoFrameData?.firstFrame?.imageInfo?.imageUrl)
        assertEquals(5000, param.videoParam?.durationMs)
        // motion_speed arrives as the string 1.5 and comes out as the float 1.5.
        assertEquals(1.5f, param.videoParam?.videoSpeed?.speed)
        // A next step is tracked as NEXT_STEP, not CUT_SAME.
        assertEquals(DAGenSource.NEXT_STEP, param.aiFeatureTrackParams.source)
        assertEquals("i1", param.aiFeatureTrackParams.nextStepParams?.selectItemId)
    }

    /** Going on into a blend puts the chosen image in place of the blend's first reference. */
    @Test
    fun theNextStepIntoABlendSwapsInTheChosenImage() {
        // Two byte_edit references; only the first, tpl_uri, is expected to be replaced.
        val record = imageRecord("""{"common_attr":{"id":"b9"},"aigc_image_params":{"generate_type":12,"text2image_params":{"prompt":"mix"},""" +
            """"blend_params":{"ability_list":[{"name":"byte_edit","large_image_list":[{"image_uri":"tpl_uri","image_url":"https://img.test/tpl.png"}]},""" +
            """{"name":"byte_edit","large_image_list":[{"image_uri":"keep_uri","image_url":"https://img.test/keep.png"}]}]}}}""")

        NextGenerateUtils.onNextGenerate(activity.lifecycleScope, activity, record, 0)

        val refs = openedPanel()!!.imgParam?.multiImageRefData?.list!!
        // The first reference becomes the record's image while the second is kept unchanged.
        assertEquals(listOf("https://img.test/l1.png", "https://img.test/keep.png"), refs.map { it.originImage.imageUrl })
        // The replaced slot keeps the byte_edit ability of the reference it took the place of.
        assertEquals("byte_edit", refs[0].imageAbility)
    }

    /** A blend whose references the author hid still opens, but its images are marked. */
    @Test
    fun hiddenReferencesAreMarked() {
        // hide_ref_images is true on this post, which holds one byte_edit reference.
        val post = item("""{"aigc_image_params":{"generate_type":12,"hide_ref_images":true,"text2image_params":{"prompt":"p"},""" +
            """"blend_params":{"ability_list":[{"name":"byte_edit","large_image_list":[{"image_uri":"x","image_url":"https://img.test/x.png"}]}]}}}""")
        GenerateSameUtils.generateMakeSame(activity, false, post, "make_same", null, "explore", "remix", null)
        val refs = openedPanel()!!.imgParam?.multiImageRefData?.list!!
        // The post is not refused. Its single reference is opened with showSpecificationIcon set.
        assertTrue(refs.single().showSpecificationIcon)
    }

    /** The post handed on to the make-same is let go once read: the intent no longer holds it. */
    @Test
    fun theHandedOnPostIsLetGoOnceRead() {
        // The post is stored as an object extra under feed_item, the key read back below.
        val intent = Intent().putObjectExtra("feed_item", item("""{"common_attr":{"id":"e3"}}"""))
        // runBlocking is used because handleMakeSameTemplate has to be called from a coroutine.
        runBlocking { GenerateSameUtils.handleMakeSameTemplate(activity, intent, "make_same", null, null, null, null) }
        // After the call the extra is gone, so reading the same intent again finds nothing.
        assertNull(intent.getObjectExtra("feed_item"))
    }
}
