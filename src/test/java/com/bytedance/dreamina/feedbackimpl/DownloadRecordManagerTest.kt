/*
 * Checks DownloadRecordManager's records after downloads from a loopback JDK HttpServer that
 * serves 16 bytes at /result.mp4 and answers 404 elsewhere. Each download replaces the records
 * with one per source, each with a type, a success or fail status and, for failures, a
 * code/message reason. A download that fails as a whole leaves a single failed record. After each
 * test the manager is removed from the downloader's listener list and the server is stopped.
 */
package com.bytedance.dreamina.feedbackimpl

import androidx.activity.ComponentActivity
import com.bytedance.dreamina.download.DreaminaDownloader
import com.bytedance.dreamina.download.core.DownloadException
import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadReportInfo
import com.bytedance.dreamina.download.core.DownloadSource
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class DownloadRecordManagerTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val found = exchange.requestURI.path == "/result.mp4"
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) 16 else -1)
            if (found) exchange.responseBody.write(ByteArray(16))
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() {
        // downloadListeners is shared state, so removing the manager stops it from recording
        // downloads made in other tests.
        DreaminaDownloader.downloadListeners.remove(DownloadRecordManager)
        server.stop(0)
    }

    private fun source(name: String, type: DownloadFileType) =
        DownloadSource("$base/$name", name, DreaminaDownloader.getDefaultPath("$base/$name", null), type, null)

    /** Each task's results replace the last ones: one record a file, failures with code and message. */
    @Test
    fun keepsOnlyTheLatestTasksResults() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        DreaminaDownloader.Builder()
            .addSource(source("result.mp4", DownloadFileType.VIDEO))
            .addSource(source("gone.png", DownloadFileType.IMAGE))
            .download(activity, DownloadReportInfo("detail", "button"))

        val records = DownloadRecordManager.records!!
        assertEquals(listOf("video" to "success", "image" to "fail"), records.map { it.downloadSourceType to it.downloadStatus })
        assertNull(records[0].downloadFailReason)
        // The failure reason is the error code, a slash, then the message, here HTTP 404 for the
        // missing PNG.
        assertEquals("${DreaminaDownloader.ERROR_HTTP}/HTTP 404 for $base/gone.png", records[1].downloadFailReason)

        // a task that fails as a whole leaves one failed record
        try {
            // A builder with no sources throws DownloadException, which is swallowed so the
            // records can still be checked.
            DreaminaDownloader.Builder().download(activity, DownloadReportInfo("detail", "button"))
        } catch (_: DownloadException) {
        }
        val failed = DownloadRecordManager.records!!.single()
        assertEquals("fail", failed.downloadStatus)
        assertEquals("${DreaminaDownloader.ERROR_NO_SOURCE}/no source to download", failed.downloadFailReason)
    }
}
