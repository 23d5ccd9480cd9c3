/*
 * Runs the downloader against a JDK HttpServer on the loopback address that serves 2048 bytes at
 * /result.png and answers 404 for any other path. The first test adds one source with addSource
 * and another with setSourceListBlock, then downloads with a Robolectric activity. It checks that
 * results come back in that order, that the saved file holds the served bytes under a media
 * content URI, and that the finish block sees every source. The second test checks that a group
 * download source carries the downloader's CSRF token.
 */
package com.bytedance.dreamina.download

import androidx.activity.ComponentActivity
import com.bytedance.dreamina.download.core.DownloadFileType
import com.bytedance.dreamina.download.core.DownloadReportInfo
import com.bytedance.dreamina.download.core.DownloadResult
import com.bytedance.dreamina.download.core.DownloadSource
import com.bytedance.dreamina.repository.utils.DownloadInfoHelper
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class DreaminaDownloaderTest {
    /**
     * Bytes 0..255 repeated, so any truncation or reordering shows up in the array comparison.
     */
    private val image = ByteArray(2048) { it.toByte() }
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startServer() {
        // Port 0 lets the OS pick a free port; base is then built from the bound port.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val found = exchange.requestURI.path == "/result.png"
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) image.size.toLong() else -1)
            if (found) exchange.responseBody.write(image)
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun downloadsEachSourceIntoTheAlbumAndReportsEveryResult() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The ids a and b make the finish block's entries read as id:success.
        val good = DownloadSource("$base/result.png", "a", DreaminaDownloader.getDefaultPath("$base/result.png", null), DownloadFileType.IMAGE, null)
        val missing = DownloadSource("$base/gone.png", "b", DreaminaDownloader.getDefaultPath("$base/gone.png", null), DownloadFileType.IMAGE, null)
        val finished = mutableListOf<String>()
        val results = DreaminaDownloader.Builder()
            .addSource(good)
            .setSourceListBlock { listOf(missing) }
            .setFinishBlock { _, source, result -> finished += "${source.id}:${result.isSuccess}" }
            .download(activity, DownloadReportInfo("detail", "button"))

        // Index 0 is the source from addSource; index 1 is the one from the source list block.
        val success = results[0] as DownloadResult.Success
        assertArrayEquals(image, File(success.getFilePath()!!).readBytes())
        assertTrue(success.uri.startsWith("content://media/"))
        assertTrue(results[1] is DownloadResult.Failure)
        assertEquals(listOf("a:true", "b:false"), finished)
    }

    @Test
    fun aSourceForAGroupSendsTheDownloadersCsrfToken() {
        // Converting this Data with group id "group-1" yields a source whose csrfToken equals
        // requireCsrfToken().
        val source = DownloadInfoHelper.Data("a", "$base/result.png", null, true, null).toDownloadSource("group-1")
        assertEquals(DreaminaDownloader.requireCsrfToken(), source.csrfToken)
    }
}
