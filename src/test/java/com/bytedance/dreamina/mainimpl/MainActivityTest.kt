/*
 * End-to-end flows on MainActivity's generate page. Records are submitted from the input and
 * through the app's submit function, then marked finished by editing GenerateEndpoints' JSON. The
 * cards' image tap, title sheet and long-press menu are then exercised, along with deep links that
 * fill the input from ItemEndpoints. setUp starts the main page, advances the shadow clock past
 * the make-same throttle's earlier calls, clears the records and resets GenerateAIManager's last
 * submit. Records are ordered by numeric history_record_id, and the list shows the highest first.
 */
package com.bytedance.dreamina.mainimpl

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.broker.Broker
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.TextToImageGenReq
import com.bytedance.dreamina.generateimpl.manager.GenAigcState
import com.bytedance.dreamina.generateimpl.manager.GenerateAIManager
import com.bytedance.dreamina.generateimpl.manager.feature.submit
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.mainapi.MainApi
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.stubserver.ItemEndpoints
import com.bytedance.dreamina.stubserver.RecordEndpoints
import com.lemon.dreamina.R
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    companion object {
        /**
         * Counts setUp runs in this JVM. Each run advances the clock by the new count in hours, so
         * the total shift after three tests is 1 + 2 + 3 = 6 hours.
         */
        private var testHours = 0L
    }

    @Before
    fun start() {
        startMainPage()
        // The make-same throttle outlives a test while the clock starts again: start each test past the last one's calls.
        ShadowSystemClock.advanceBy(Duration.ofHours(++testHours))
        GenerateEndpoints.records.clear()
        // no last submit of another test is handed to the page
        GenerateAIManager.updateGenAigcState(GenAigcState(isRegenerate = false, mockGenData = ImageGenRecordData()))
    }

    /**
     * From the generate page: a typed prompt and a blend with a reference become records on the
     * list (the blend runs on the server's image model), a card's image opens its detail and its menu deletes it.
     */
    @Test
    fun thePageGeneratesRecordsAndItsMenuDeletesOne() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.record_list)
        // Waits until the default image_model is selected before submitting.
        waitFor { inputs(activity).currentState().genImageModel.key == "image_model" }

        activity.findViewById<EditText>(R.id.prompt_input).setText("a red fox")
        tapGenerate(activity)
        waitFor { list.adapter!!.itemCount == 1 }
        val first = GenerateEndpoints.records.values.single()
        // A prompt alone is filed as generate type 1, with the prompt inside draft_content.
        assertEquals(1, first.getInt("generate_type"))
        assertTrue(first.getString("draft_content").contains("a red fox"))

        // A real 16x9 PNG in the cache backs the reference, and later the finished image's URL.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "ref.png")
        file.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A byte_edit reference makes the next generate a blend, type 12, checked on the newest
        // record.
        inputs(activity).sendIntent(GenInputsIntent.AddRefImage(BlendImageItem(originImage = DreaminaImageInfo(imageUrl = file.path)), "byte_edit", true))
        idle()
        tapGenerate(activity)
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(12, GenerateEndpoints.records.values.maxByOrNull { it.getString("history_record_id").toLong() }!!.getInt("generate_type"))

        // once the server finished them (an image each), a new page lists both, and the newest card's title opens its menu, whose last action deletes
        val image = JSONObject().put("common_attr", JSONObject().put("id", "img-1"))
            .put("image", JSONObject().put("large_images", JSONArray().put(JSONObject().put("image_url", file.path).put("width", 16).put("height", 9))))
        // Both records are finished with the same one-image item, by setting status 50 on the
        // record and on its task.
        GenerateEndpoints.records.values.forEach { it.put("status", 50).put("item_list", JSONArray().put(image)).getJSONObject("task").put("status", 50) }
        val page = open()
        val list2 = page.findViewById<RecyclerView>(R.id.record_list)
        waitFor { list2.adapter!!.itemCount == 2 }
        // Exact 1080x1920 layout so both cards' view holders exist.
        list2.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list2.layout(0, 0, 1080, 1920)
        // a tap on a card's image opens the record's image detail page
        list2.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<GridLayout>(R.id.image_content_grid).getChildAt(0).performClick()
        // The image tap starts an activity that resolves to GenerateDetailActivity, carrying an
        // existing record id and item id img-1.
        val detail = shadowOf(page).nextStartedActivity
        assertEquals(GenerateDetailActivity::class.java.name, page.packageManager.resolveActivity(detail, 0)!!.activityInfo.name)
        assertTrue(GenerateEndpoints.records.containsKey(detail.getStringExtra(GenerateDetailActivity.KEY_RECORD_ID)))
        assertEquals("img-1", detail.getStringExtra(GenerateDetailActivity.KEY_ITEM_ID))
        // The title tap opens the action sheet. Its row 3 is delete, confirmed by the next
        // dialog's positive button.
        list2.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.record_title_view).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.popup_action_sheet_actions).getChildAt(3).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.popup_dialog_positive).performClick()
        waitFor { list2.adapter!!.itemCount == 1 }
        // The delete reaches RecordEndpoints once, and the list drops to one card.
        assertEquals(1, RecordEndpoints.removedRecords.size)
        // the card's record carries its report fields: the confirmed delete is reported
        waitFor { AppLog.events.any { it.name == "ai_image_result_action" && it.params?.optString("action") == "delete_confirm" } }
    }

    /**
     * On a page of two finished records, each card's menus act on its own record: the title's sheet
     * offers remove watermark (the VIP page of the feature), feedback (the feedback page with the
     * record's params), report (the report page) and delete; the long press's record info shows the
     * record's info.
     */
    @Test
    fun aCardsMenusOpenThePagesOfItsRecord() {
        // two text to images made through the app's task, which the server then finishes
        for (prompt in listOf("a red fox", "a grey owl")) {
            // Each record is made through submit() and finished directly, so the page only lists
            // them.
            val track = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null)
            val id = submit(TextToImageGenReq(model = "image_model", prompt = prompt, generateType = 1, genTrackParams = track))
                .response!!.data!!.aigcData!!.historyRecordId!!
            // The item id includes the record id, so each card's image is distinct.
            val image = JSONObject().put("common_attr", JSONObject().put("id", "img-$id"))
            GenerateEndpoints.records[id]!!.put("status", 50).put("item_list", JSONArray().put(image)).getJSONObject("task").put("status", 50)
        }
        val page = open()
        val cards = page.findViewById<RecyclerView>(R.id.record_list)
        waitFor { cards.adapter!!.itemCount == 2 }
        // Laid out 4000 high so both cards are bound.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 1080, 4000)
        // Waits for the next started activity, keeping it once seen, and returns its data uri. The
        // !! fails the test if that intent has no data.
        fun started(): Uri {
            var intent: Intent? = null
            waitFor { (intent ?: shadowOf(page).nextStartedActivity).also { intent = it } != null }
            return intent!!.data!!
        }
        // newest first
        GenerateEndpoints.records.values.sortedByDescending { it.getString("history_record_id").toLong() }.forEachIndexed { position, record ->
            val card = cards.findViewHolderForAdapterPosition(position)!!.itemView
            // Opens the card's title sheet and, given a row index, taps that row. Passing null
            // only opens the sheet so its labels can be read.
            fun sheet(row: Int?): LinearLayout {
                card.findViewById<View>(R.id.record_title_view).performClick()
                idle()
                val rows = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.popup_action_sheet_actions)
                row?.let { rows.getChildAt(it).performClick(); idle() }
                return rows
            }
            val labels = sheet(null).let { rows -> (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() } }
            // Row 0 only starts with the watermark label; rows 1 to 3 must be exactly feedback,
            // report and delete.
            assertTrue(labels[0].startsWith(page.getString(R.string.dre_app_watermark_item)))
            assertEquals(listOf(R.string.app_feed_btn_give_feedback, R.string.app_feed_btn_report, R.string.app_feed_btn_delete).map { page.getString(it) }, labels.drop(1))
            // sheet(null) tapped no row, so its sheet is closed by hand.
            ShadowDialog.getLatestDialog().dismiss()

            sheet(0)
            // Remove watermark opens the subscription channel with resource_ids remove_watermark.
            val vip = started()
            assertEquals("dreamina_lynx_subscription", vip.getQueryParameter("channel"))
            assertEquals("remove_watermark", vip.getQueryParameter("resource_ids"))

            sheet(1)
            val feedback = started()
            assertEquals("dreamina_feedback", feedback.getQueryParameter("channel"))
            // The feedback uri carries this card's own record and submit ids, and enter_from
            // gen_list_item.
            assertEquals(record.getString("history_record_id"), feedback.getQueryParameter("record_id"))
            assertEquals(record.getString("submit_id"), feedback.getQueryParameter("submit_id"))
            assertEquals("gen_list_item", feedback.getQueryParameter("enter_from"))

            sheet(2)
            assertEquals("dreamina_content_report", started().getQueryParameter("channel"))
            // The report action is tracked with the record's submit_id as request_id.
            waitFor { AppLog.events.any { it.params?.optString("action") == "report" && it.params?.optString("request_id") == record.getString("submit_id") } }

            card.findViewById<View>(R.id.press_gesture_container).performLongClick()
            idle()
            val floating = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content) as ViewGroup
            val menu = floating.getChildAt(0) as LinearLayout
            // The long press menu has three items; the third shows the record's info, including
            // its record_id.
            assertEquals(3, menu.childCount)
            menu.getChildAt(2).performClick()
            waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.popup_dialog_content)?.text?.contains("record_id: ${record.getString("history_record_id")}") == true }
            ShadowDialog.getLatestDialog().dismiss()
        }
    }

    /** The cut-same link opens the main page on generate, with the linked item's prompt in the input. */
    @Test
    fun theCutSameLinkOpensTheLinkedItemInTheInput() {
        // Item cs1's prompt wraps a word in ## pairs; the input must show "a blue bird", without
        // them.
        ItemEndpoints.items["cs1"] = JSONObject(
            """{"common_attr":{"id":"cs1"},"aigc_image_params":{"generate_type":1,"text2image_params":{"prompt":"a ##blue## bird"}}}"""
        )
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("dreamina://template/cutsame?item_id=cs1")))
        val prompt = activity.findViewById<EditText>(R.id.prompt_input)
        waitFor { prompt.text.toString() == "a blue bird" }
        // The main view model, fetched through Broker, reports generate as its current page.
        assertEquals("generate", (Broker.get().with(MainApi::class.java).get() as MainApi).mainViewModel("test", null).value.getCurrentPage())
    }

    /** A template of 16:9 made the same through the link opens the panel on 16:9, which its image draft carries. */
    @Test
    fun theCutSameLinkOpensAndFilesTheItemsRatio() {
        // image_ratio 3 on the linked item stands for the 16:9 that the test's doc comment names.
        ItemEndpoints.items["wide"] = JSONObject(
            """{"common_attr":{"id":"wide"},"aigc_image_params":{"generate_type":1,"text2image_params":{"prompt":"a wide bay","image_ratio":3}}}"""
        )
        val activity = open(Intent(Intent.ACTION_VIEW, Uri.parse("dreamina://template/cutsame?item_id=wide")))
        waitFor { activity.findViewById<EditText>(R.id.prompt_input).text.toString() == "a wide bay" }
        // The panel opens on the item's 16:9, which the image draft then files as
        // ImageRatioType_169.
        waitFor { inputShows(activity, GenerationRatioEntity.RATIO_16_9.getLabel(activity.resources)) }
        tapGenerate(activity)

        waitFor { GenerateEndpoints.records.size == 1 }
        assertEquals("ImageRatioType_169", JSONObject(GenerateEndpoints.records.values.single().getString("draft_content"))
            .getJSONObject("main_component").getJSONObject("abilities").getJSONObject("generate").getJSONObject("core_param").getString("image_ratio"))
    }
}
