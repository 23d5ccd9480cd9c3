package com.bytedance.dreamina.mainimpl

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.mainapi.MainApi
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.record.content.image.ImageContinueGenerateDialog
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.stubserver.ItemEndpoints
import com.bytedance.dreamina.stubserver.RecordEndpoints
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.lemon.dreamina.R
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
/** The generate page's continue step, in a JVM of its own (the page's last submit is global state). */
class ImageContinueGenerateTest {

    @Before
    fun start() {
        startSignedInOnServer()
        // the generate button's spinner animates in every state: frames come only as the test's clock moves
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    private fun open(intent: Intent? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        AppActivityRecorder.onActivityResumed(activity)
        idle()
        return activity
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun tapGenerate(activity: MainActivity) {
        val root = (activity.findViewById<ComposeView>(R.id.input_compose).getChildAt(0) as ViewRootForTest)
            .semanticsOwner.unmergedRootSemanticsNode
        val label = activity.getString(R.string.app_generate_btn)
        root.all().first { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                node.all().any { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label } }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun inputs(activity: MainActivity): GenInputsViewModel =
        activity.supportFragmentManager.findFragmentByTag(MainActivity.PAGE_GENERATE)!!.getViewModel()

    /** A finished image record's next step into a video asks which of its images goes on; the chosen one is the first frame. */
    @Test
    fun theContinueStepOfSeveralImagesGoesOnWithTheChosenOne() {
        GenerateEndpoints.records.clear()
        val activity = open()
        waitFor { inputs(activity).currentState().genImageModel.key == "image_model" }
        activity.findViewById<EditText>(R.id.prompt_input).setText("two foxes")
        tapGenerate(activity)
        waitFor { GenerateEndpoints.records.size == 1 }
        val images = (1..2).map { JSONObject("""{"common_attr":{"id":"img$it"},"image":{"large_images":[{"image_uri":"u$it","image_url":"https://img.test/l$it.png","width":1024,"height":768}]}}""") }
        GenerateEndpoints.records.values.single().put("status", 50).put("item_list", JSONArray(images)).put("process_info", JSONObject(
            """{"next_ai_feature":"lip_sync","next_item":{"common_attr":{"id":"v9"},"aigc_image_params":{"generate_type":10,"text2video_params":{"video_gen_inputs":[{"prompt":"it moves"}]}}}}"""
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
        waitFor { inputs(page).currentState().videoFrameData?.firstFrame?.imageInfo?.imageUrl == "https://img.test/l2.png" }
    }
}
