package com.bytedance.dreamina.mainimpl

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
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
class MainActivityTest {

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

    /**
     * From the generate page: a typed prompt and a blend with a reference become records on the
     * list (the blend runs on the server's image model), a card's image opens its detail and its menu deletes it.
     */
    @Test
    fun thePageGeneratesRecordsAndItsMenuDeletesOne() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.record_list)
        waitFor { inputs(activity).currentState().genImageModel.key == "image_model" }

        activity.findViewById<EditText>(R.id.prompt_input).setText("a red fox")
        tapGenerate(activity)
        waitFor { list.adapter!!.itemCount == 1 }
        val first = GenerateEndpoints.records.values.single()
        assertEquals(1, first.getInt("generate_type"))
        assertTrue(first.getString("draft_content").contains("a red fox"))

        val file = File(RuntimeEnvironment.getApplication().cacheDir, "ref.png")
        file.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        inputs(activity).sendIntent(GenInputsIntent.AddRefImage(BlendImageItem(originImage = DreaminaImageInfo(imageUrl = file.path)), "byte_edit", true))
        idle()
        tapGenerate(activity)
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(12, GenerateEndpoints.records.values.maxByOrNull { it.getString("history_record_id").toLong() }!!.getInt("generate_type"))

        // once the server finished them (an image each), a new page lists both, and the newest card's title opens its menu: feedback, delete
        val image = JSONObject().put("common_attr", JSONObject().put("id", "img-1"))
            .put("image", JSONObject().put("large_images", JSONArray().put(JSONObject().put("image_url", file.path).put("width", 16).put("height", 9))))
        GenerateEndpoints.records.values.forEach { it.put("status", 50).put("item_list", JSONArray().put(image)).getJSONObject("task").put("status", 50) }
        val page = open()
        val list2 = page.findViewById<RecyclerView>(R.id.record_list)
        waitFor { list2.adapter!!.itemCount == 2 }
        list2.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list2.layout(0, 0, 1080, 1920)
        // a tap on a card's image opens the record's image detail page
        list2.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<GridLayout>(R.id.image_content_grid).getChildAt(0).performClick()
        val detail = shadowOf(page).nextStartedActivity
        assertEquals(GenerateDetailActivity::class.java.name, page.packageManager.resolveActivity(detail, 0)!!.activityInfo.name)
        assertTrue(GenerateEndpoints.records.containsKey(detail.getStringExtra(GenerateDetailActivity.KEY_RECORD_ID)))
        assertEquals("img-1", detail.getStringExtra(GenerateDetailActivity.KEY_ITEM_ID))
        list2.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.record_title_view).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.popup_action_sheet_actions).getChildAt(1).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.popup_dialog_positive).performClick()
        waitFor { list2.adapter!!.itemCount == 1 }
        assertEquals(1, RecordEndpoints.removedRecords.size)
    }

    /** The cut-same link opens the main page on generate, with the linked item's prompt in the input. */
    @Test
    fun theCutSameLinkOpensTheLinkedItemInTheInput() {
        ItemEndpoints.items["cs1"] = JSONObject(
            """{"common_attr":{"id":"cs1"},"aigc_image_params":{"generate_type":1,"text2image_params":{"prompt":"a ##blue## bird"}}}"""
        )
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("dreamina://template/cutsame?item_id=cs1")))
        val prompt = activity.findViewById<EditText>(R.id.prompt_input)
        waitFor { prompt.text.toString() == "a blue bird" }
        assertEquals("generate", (Broker.get().with(MainApi::class.java).get() as MainApi).mainViewModel("test", null).value.getCurrentPage())
    }
}
