/*
 * Opens the image detail page through its router route on a cached record, then checks loading,
 * the handling of the generate panel's results, the edit route and downloads. A local HttpServer
 * on a free loopback port serves one 8 by 8 JPEG for every path. Two volatile flags steer the
 * server from the test thread: held delays each response until it is counted down, and failing
 * answers with a 404. Each test builds the page with openPage and then polls the main looper until
 * the expected dialog or tip appears.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.download.DreaminaDownloader
import com.bytedance.dreamina.generateapi.model.DownloadType
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.entity.InputsFragmentType
import com.bytedance.dreamina.generateimpl.option.GeneratePanelRouter
import com.bytedance.dreamina.generateimpl.option.GenerateDetailActivity
import com.bytedance.dreamina.generateimpl.option.imageedit.ImageEditFragment
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectImage
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.router.SmartRouter
import com.bytedance.dreamina.ui.popup.builder.touchabletoast.DreaminaTouchableToast
import com.bytedance.dreamina.utils.context.ContextExt
import com.lemon.dreamina.R
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageDetailDelegateTest {

    private lateinit var files: HttpServer
    private lateinit var url: String
    /**
     * When set, each request waits on it for up to 10 seconds before answering; it is volatile
     * because the server's handler thread reads it.
     */
    @Volatile private var held: CountDownLatch? = null
    /**
     * Read by the handler thread; while it is true, every request gets a 404 with no body.
     */
    @Volatile private var failing = false

    @Before
    fun serveTheImage() {
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        // An 8 by 8 RGB JPEG encoded in memory, so the page has a real image to decode.
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back from files.address below; a
        // backlog of 0 uses the system default.
        files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        files.createContext("/") { exchange ->
            held?.await(10, TimeUnit.SECONDS)
            // A length of -1 means no body, and the exchange is closed right after the headers.
            if (failing) return@createContext exchange.sendResponseHeaders(404, -1).also { exchange.close() }
            exchange.sendResponseHeaders(200, jpeg.size.toLong())
            exchange.responseBody.write(jpeg)
            exchange.close()
        }
        files.start()
        // The handler ignores the path, so the URL only needs the right port.
        url = "http://127.0.0.1:${files.address.port}/r1/p1.jpg"
    }

    @After
    fun stop() {
        // Releases any request still waiting on held, so its handler thread is not left blocked
        // when the server stops.
        held?.countDown()
        files.stop(0)
    }

    /**
     * A null imageUrl gives an item with no image at all, as p0 has.
     */
    private fun item(id: String, imageUrl: String?) =
        EffectItem(commonAttr = EffectCommonAttr(id = id), image = imageUrl?.let { EffectImage(largeImages = listOf(ImageInfo(imageUrl = it))) })

    /** Opens the page by the route that the record list sends for a tapped image. */
    private fun openPage(selectedId: String): ImageDetailFragment {
        // Record r1 lists p0 with no image and p1 with the served URL, in that order.
        runBlocking { AigcDataProxy.cache(AigcData(historyRecordId = "r1", generateType = 1, itemList = listOf(item("p0", null), item("p1", url)))) }
        val app = RuntimeEnvironment.getApplication()
        val intent = SmartRouter.buildRoute(app, GenerateDetailActivity.ROUTE_IMAGE_DETAIL)
            .withParam(GenerateDetailActivity.KEY_RECORD_ID, "r1").withParam(GenerateDetailActivity.KEY_ITEM_ID, selectedId).buildIntent()
        // Confirms that the route resolves to GenerateDetailActivity in the manifest before the
        // activity is built.
        assertEquals(GenerateDetailActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(GenerateDetailActivity::class.java, intent).setup().get()
        // single() fails unless the activity holds exactly one fragment.
        return activity.supportFragmentManager.fragments.single() as ImageDetailFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page opens a cached record's image, waits for it to load, and takes back what the input panel caches. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the image is decoded
    fun detailOpensTheRecordAndKeepsTheInputPanelsParam() {
        val page = openPage("p1")
        val detail = page.detail
        // The detail view model lists every item id of the record in record order, not just the id
        // of the selected item.
        assertEquals(listOf("p0", "p1"), detail.detailViewModel.currentState().itemIds)
        assertTrue(detail.isDetailReady())
        assertTrue(detail.checkDataReady())
        // isLargeImageLoad suspends, so runBlocking waits for its answer; true means p1's large
        // image has loaded.
        assertTrue(runBlocking { detail.isLargeImageLoad() })

        page.requireView().findViewById<View>(R.id.image_detail_generate).performClick()
        idle()
        // The generate button adds a GeneratePanel to the activity, and single() requires exactly
        // one of them.
        val panel = detail.requireActivity().supportFragmentManager.fragments.filterIsInstance<GeneratePanelRouter.GeneratePanel>().single()
        val param = GenInputsViewModel.InputPanelParam(promptText = "a cat", aiFeatureTrackParams = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null))
        // Sent with GEN_VIDEO as the show type; the assertion below expects the param to be stored
        // as cachedVideoInputParam.
        val result = Bundle().apply {
            putSerializable("inputs_show_type", InputsFragmentType.GEN_VIDEO)
            putSerializable("key_cache_input_param", param)
        }
        // Delivered on the panel's child fragment manager under the request key
        // ImageDetailDelegate.
        panel.childFragmentManager.setFragmentResult("ImageDetailDelegate", result)
        idle()
        assertEquals(param, detail.detailViewModel.currentState().cachedVideoInputParam)
        // Storing the param alone leaves the panel added.
        assertTrue(panel.isAdded)
        // a sent generation closes the panel
        panel.childFragmentManager.setFragmentResult("ImageDetailDelegate", Bundle().apply { putBoolean("key_send_confirm_done", true) })
        idle()
        assertFalse(panel.isAdded)

        // edit opens the edit page on the same image, by its route
        page.requireView().findViewById<View>(R.id.image_detail_edit).performClick()
        val next = shadowOf(page.requireActivity()).nextStartedActivity
        // The edit page is started by URI. The URI is checked as text, and the edit page is then
        // built from that same intent.
        assertEquals("dreamina://generate/image_edit", next.data.toString())
        val edit = Robolectric.buildActivity(GenerateDetailActivity::class.java, next).setup().get()
            .supportFragmentManager.fragments.single() as ImageEditFragment
        // The edit view model holds the same selected item, p1.
        assertEquals("p1", edit.edit.imageEditViewModel.currentState().imageViewerData?.effectItem?.commonAttr?.id)
    }

    /** An image the record does not hold is not ready: the page says it is still loading. */
    @Test
    fun anImageWithoutDataIsNotReady() {
        // p9 is not among the record's items.
        val detail = openPage("p9").detail
        assertFalse(detail.checkDataReady())
        // Idling shows the toast raised by the failed check.
        idle()
        // The toast uses a custom view, and the !! fails if it has none.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.popup_toast_text)
        assertEquals(detail.requireContext().getString(R.string.dreamina_app_toast_full_image_loading), toast.text.toString())
    }

    /** The page's download button saves the selected image and turns the loading tip into a success tip. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the image is decoded before it is downloaded
    fun downloadFromTheDetailSavesTheImage() {
        val page = openPage("p1")
        // Runs while held is still null, so this load is answered at once.
        assertTrue(runBlocking { page.detail.isLargeImageLoad() }) // in the image loader's cache
        held = CountDownLatch(1) // the image is served once the loading tip is read
        page.requireView().findViewById<View>(R.id.image_detail_download).performClick()
        val shown = System.currentTimeMillis() + 10_000
        // Polls for the tip for up to 10 seconds; the server holds the download, so the tip cannot
        // have moved past its loading state yet.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < shown) {
            Thread.sleep(20)
            idle()
        }
        val tip = ShadowDialog.getLatestDialog() as DreaminaTouchableToast
        assertEquals(page.getString(R.string.image_detail_downloading), tip.findViewById<TextView>(R.id.popup_touchable_toast_text).text.toString())
        // The loading tip hides its icon and the success tip shows it, which is what the loop
        // below waits for.
        assertEquals(View.GONE, tip.findViewById<View>(R.id.popup_touchable_toast_icon).visibility)
        // Releases the held request so the download can finish.
        held!!.countDown()

        // The saved file is looked up where DreaminaDownloader saves this URL by default.
        val file = File(DreaminaDownloader.getDefaultPath(url, null))
        val end = System.currentTimeMillis() + 10_000
        while (tip.findViewById<View>(R.id.popup_touchable_toast_icon).visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        // File.length is also 0 for a missing file, so this checks that the file exists and has
        // content.
        assertTrue(file.length() > 0)
        assertEquals(View.VISIBLE, tip.findViewById<View>(R.id.popup_touchable_toast_icon).visibility)
        assertEquals(page.getString(R.string.image_detail_download_done), tip.findViewById<TextView>(R.id.popup_touchable_toast_text).text.toString())
    }

    /** A download that the server fails turns the loading tip into the failure tip. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the image is decoded before it is downloaded
    fun aFailedDownloadSaysSo() {
        val page = openPage("p1")
        assertTrue(runBlocking { page.detail.isLargeImageLoad() })
        // Set only after the load above, so only the download request gets the 404.
        failing = true
        page.requireView().findViewById<View>(R.id.image_detail_download).performClick()
        val end = System.currentTimeMillis() + 10_000
        var tip: DreaminaTouchableToast? = null
        // The tip is read again on each pass because it may not exist yet; the loop ends once its
        // icon is visible.
        while (tip?.findViewById<View>(R.id.popup_touchable_toast_icon)?.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
            tip = ShadowDialog.getLatestDialog() as? DreaminaTouchableToast
        }
        // The !! fails if no tip appeared within the wait.
        assertEquals(page.getString(R.string.image_settings_download_failed), tip!!.findViewById<TextView>(R.id.popup_touchable_toast_text).text.toString())
    }

    /** Without the item to download, nothing is fetched and the failure tip shows. */
    @Test
    fun downloadWithoutAnItemShowsTheFailure() {
        val page = openPage("p1")
        // Called directly with a null item; the strings passed in are not checked, only the
        // failure tip's text is.
        page.detail.download(null, DownloadType.DOWNLOAD, "saving", "saved", "detail")
        idle()
        val tip = ShadowDialog.getLatestDialog() as DreaminaTouchableToast
        assertEquals(page.getString(R.string.image_settings_download_failed), tip.findViewById<TextView>(R.id.popup_touchable_toast_text).text.toString())
    }
}
