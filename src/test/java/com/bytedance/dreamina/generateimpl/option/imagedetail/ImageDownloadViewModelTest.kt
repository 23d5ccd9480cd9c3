/*
 * Sends ImageDownloadViewModel a Download intent against a loopback HttpServer that serves a small
 * JPEG, and checks what it saves and reports. The API host points at a started AppServer, whose
 * ShareEndpoints record shares, and IC2PA is registered before any download. The first test reads
 * the saved file's EXIF user comment, a JSON object whose data block holds the item, record and
 * submit ids plus a share id, and compares it with the view model's metadataByUrl. The second test
 * gives an item with no image and expects a failed export_status event with no metadata stored.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.exifinterface.media.ExifInterface
import com.bytedance.android.broker.Broker
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.download.DreaminaDownloader
import com.bytedance.dreamina.generateapi.model.DownloadType
import com.bytedance.dreamina.generateimpl.option.detail.DownloadIntent
import com.bytedance.dreamina.generateimpl.option.detail.DownloadParams
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectImage
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.streamprotocol.GenerateTask
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.ShareEndpoints
import com.bytedance.dreamina.ugapi.c2pa.C2PAStandIn
import com.bytedance.dreamina.ugapi.c2pa.IC2PA
import com.bytedance.dreamina.utils.context.ContextExt
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageDownloadViewModelTest {
    private lateinit var files: HttpServer
    private lateinit var url: String

    @Before
    fun serveTheResult() {
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        // Registered through Broker before any view model or download is created.
        Broker.get().register(IC2PA::class.java, C2PAStandIn())
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Only /result.jpg is served, so the URL below must use exactly this path.
        files.createContext("/result.jpg") { exchange ->
            exchange.sendResponseHeaders(200, jpeg.size.toLong())
            exchange.responseBody.write(jpeg)
            exchange.close()
        }
        files.start()
        // The port is the one the system picked for port 0.
        url = "http://127.0.0.1:${files.address.port}/result.jpg"
    }

    @After
    fun stop() = files.stop(0)

    /** The downloaded image carries its record's ids and the share digest in its EXIF comment. */
    @Test
    fun downloadSavesTheImageWithItsMetadata() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val item = EffectItem(commonAttr = EffectCommonAttr(id = "i1"), image = EffectImage(largeImages = listOf(ImageInfo(imageUrl = url))))
        // The record supplies r1 as the generate id and s1 as the submit id, and both must appear
        // in the EXIF data.
        val record = AigcData(historyRecordId = "r1", generateType = 1, task = GenerateTask(taskId = "t1", submitId = "s1"))
        // Cleared so that the event lookups below see only this test's events.
        AppLog.events.clear()
        val viewModel = ImageDownloadViewModel()
        viewModel.sendIntent(DownloadIntent.Download(activity, DownloadParams(item, record, DownloadType.DOWNLOAD, DMLAigcDataReportModel(submitId = "s1"), null)))

        val path = DreaminaDownloader.getDefaultPath(url, null)
        // runCatching turns a missing or unreadable file into null, as it does a file that has no
        // user comment yet.
        fun comment() = runCatching { ExifInterface(path).getAttribute(ExifInterface.TAG_USER_COMMENT) }.getOrNull()
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 seconds, idling the main looper so main-thread steps of
        // the download can run.
        while (comment() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val comment = comment()
        // The !! fails if no comment appeared in time; the ids sit under the data key.
        val data = JSONObject(comment!!).getJSONObject("data")
        assertEquals("i1", data.getString("common_attr_id"))
        assertEquals("r1", data.getString("generate_id"))
        assertEquals("s1", data.getString("submit_id"))
        // The share id must be one the stub server recorded for exactly the item list [i1].
        assertTrue(ShareEndpoints.shares[data.getString("shareId")] == listOf("i1"))
        // metadataByUrl keeps the same comment string under the download URL.
        assertEquals(viewModel.metadataByUrl[url], comment)

        // the download is reported as a result action on the picture
        val action = AppLog.events.first { it.name == "ai_image_result_action" }.params!!
        assertEquals("download", action.getString("action"))
        assertEquals("i1", action.getString("picture_id"))
        assertEquals("s1", action.getString("request_id"))
    }

    /** A result without a file to fetch ends as a failed export at once, with nothing saved. */
    @Test
    fun aResultWithoutAFileFailsTheExport() {
        // Cleared so that only this test's export_status event can match.
        AppLog.events.clear()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = ImageDownloadViewModel()
        val item = EffectItem(commonAttr = EffectCommonAttr(id = "i2"))
        // The item has no image and the record has only an id, so there is no URL to fetch.
        viewModel.sendIntent(DownloadIntent.Download(activity, DownloadParams(item, AigcData(historyRecordId = "r2"), DownloadType.DOWNLOAD, DMLAigcDataReportModel(), null)))

        var export: JSONObject? = null
        // Makes up to 100 tries, 20 ms apart, without idling the main looper. A miss sleeps
        // through the elvis return, and once the event is found each later pass simply reads it
        // again.
        repeat(100) {
            export = AppLog.events.firstOrNull { it.name == "export_status" }?.params ?: return@repeat Thread.sleep(20)
        }
        assertEquals("fail", export!!.getString("status"))
        // The failure reason must be "no url", not a network error.
        assertEquals("no url", export!!.getString("fail_reason"))
        assertEquals("i2", export!!.getString("asset_id"))
        // No metadata was stored under any URL.
        assertTrue(viewModel.metadataByUrl.isEmpty())
    }
}
