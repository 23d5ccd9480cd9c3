/*
 * Places ImageGenRecordView in a one-item RecyclerView, as a record list does, binds it to an
 * ImageGenRecordViewModel, and checks what its content view shows. Most records are built from
 * JSON with Gson and DMLAigcData.fromAigcData. In the queue test, QueuePollHelper fetches a queued
 * record from the local AppServer, and the card is built from what its callback receives. The card
 * makes its view in onCreateViewHolder and gets a fresh view model on each bind, so the assertions
 * read both the view model and the views it drives.
 */
package com.bytedance.dreamina.generateimpl.record.content.image

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateapi.widget.LoadingType
import com.bytedance.dreamina.generateimpl.manager.QueuePollHelper
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.GenerateEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import com.google.gson.Gson
import com.lemon.dreamina.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageGenRecordViewTest {

    /**
     * Item n gets the id in, the cover cn and one 1024x1024 large image; for example, images = 4
     * gives i1 to i4 in order.
     */
    private fun record(status: Int, images: Int): ImageGenRecordData {
        val items = (1..images).joinToString(",") {
            """{"common_attr":{"id":"i$it","cover_url":"https://img.test/c$it.png"},"image":{"large_images":""" +
                """[{"image_url":"https://img.test/l$it.png","width":1024,"height":1024}]}}"""
        }
        val json = """{"history_record_id":"r9","submit_id":"s9","status":$status,"created_time":100,"item_list":[$items]}"""
        return ImageGenRecordData(dmlAigcData = DMLAigcData.fromAigcData(Gson().fromJson(json, AigcData::class.java)))
    }

    /**
     * Keeps the card object beside its root view, so the test can reach the card after binding.
     */
    private class Holder(val card: ImageGenRecordView, view: View) : RecyclerView.ViewHolder(view)

    /** Shows [record] in a record list, as the page does, and gives its card once laid out. */
    private fun showInList(record: ImageGenRecordData): ImageGenRecordView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<Holder>() {
                override fun getItemCount() = 1
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
                    val card = ImageGenRecordView()
                    return Holder(card, card.createView(LayoutInflater.from(parent.context), parent))
                }
                override fun onBindViewHolder(holder: Holder, position: Int) {
                    holder.card.bindViewModel(ImageGenRecordViewModel(record))
                }
            }
        }
        activity.setContentView(list)
        /**
         * Idling lets the list lay out and bind; without it, no holder is found at position 0.
         */
        shadowOf(Looper.getMainLooper()).idle()
        return (list.findViewHolderForAdapterPosition(0) as Holder).card
    }

    /** A finished image record in the list shows its card with each of its images. */
    @Test
    fun aFinishedImageRecordShowsItsImages() {
        val card = showInList(record(50, 4))
        val content = card.contentView
        assertEquals(4, content.itemViews.size)
        assertEquals(
            (1..4).map { "https://img.test/c$it.png" },
            content.getViewModel().getItemViewModels().map { it.imageItem?.coverUrl }
        )
        assertEquals(View.VISIBLE, content.imageGrid.visibility)
        assertEquals(View.GONE, content.progressIndicatorView.visibility)
    }

    /**
     * A queued record, as the queue poll brings it from the server, shows placeholders and its
     * place in the queue; with no free speed-up left the card offers the paid one, and once a
     * speed-up is used the offer goes.
     */
    @Test
    fun aQueuedRecordShowsItsPlaceInTheQueue() = runBlocking {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        // Record 9200 sits at status 20 both in the server's records and in the AigcDataProxy
        // cache before polling starts.
        GenerateEndpoints.records["9200"] = JSONObject().put("history_record_id", "9200").put("status", 20)
        AigcDataProxy.cache(AigcData(historyRecordId = "9200", status = 20))
        // The test owns this IO scope and cancels it right after the poll call, so nothing
        // launched in it keeps running.
        val scope = CoroutineScope(Dispatchers.IO)
        var polled: AigcData? = null
        // The callback keeps only the data for 9200 from the map it receives.
        val helper = QueuePollHelper(scope) { map, _, _, _ -> polled = map["9200"] }
        // Registers 9200, with an empty record, as the task to poll.
        helper.updatePollTaskMap(mapOf("9200" to ImageGenRecordData()))
        helper.pollQueueTaskIfNeed()
        scope.cancel()

        // polled is read with a non-null assertion, so the test needs the callback to have run by
        // this point.
        val card = showInList(ImageGenRecordData(dmlAigcData = DMLAigcData.fromAigcData(polled!!)))
        val content = card.contentView
        val vm = content.getViewModel()
        assertEquals(4, content.itemViews.size)
        assertEquals(LoadingType.GEN_LOADING, content.lottieView?.loadingType)
        assertEquals(View.VISIBLE, content.progressIndicatorView.visibility)
        assertEquals(View.VISIBLE, content.recordProgressView?.visibility)
        assertTrue(content.progressIndicatorView.tipView.text.startsWith("dml_queueing"))
        assertEquals(View.VISIBLE, content.progressIndicatorView.linkView.visibility)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.adn), content.progressIndicatorView.linkView.text)
        // queueTipShown is true while the paid offer shows.
        assertEquals(true, vm.queueTipShown.getValue())

        // No idle follows, because the link hides as soon as the view model handles the click.
        vm.onQueueTipClick()
        assertEquals(View.GONE, content.progressIndicatorView.linkView.visibility)
    }

    /** In a 4-column grid of 6 images only the block's outer corners are round, the last row being short. */
    @Test
    fun onlyTheGridsOuterCornersAreRound() {
        // With six images in four columns, items 0 to 3 form the first row and items 4 and 5 form
        // the short second row.
        val card = showInList(record(50, 6))
        val radii = card.contentView.getViewModel().getItemViewModels().map { it.radius }
        // The radius is taken from item 0 instead of from a fixed size.
        val r = radii[0].topLeft
        assertTrue(r > 0f)
        assertEquals(ItemRadius(r, 0f, 0f, 0f), radii[0])
        // Item 3 ends the first row with nothing below it, so it takes both right corners. These
        // cases show that ItemRadius takes its corners in the order top-left, top-right,
        // bottom-left, bottom-right.
        assertEquals(ItemRadius(0f, r, 0f, r), radii[3])
        // Item 4 starts the bottom row, so it rounds only its bottom-left corner.
        assertEquals(ItemRadius(0f, 0f, r, 0f), radii[4])
        // Item 5 ends the block, so it rounds only its bottom-right corner.
        assertEquals(ItemRadius(0f, 0f, 0f, r), radii[5])
    }
}
