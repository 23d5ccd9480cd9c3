/*
 * Checks that VideoPlayerManager.preloadVideo copies the start of a video into its cache and that
 * getCacheInfo reports it. A local HttpServer serves a 4096-byte array. When a Range header is
 * present, the server sends bytes 0 through the number after the dash with status 206 and a
 * Content-Range header. The preload listener reports a result key once, and the cached file must
 * equal the first 1000 bytes served.
 */
package com.mimenix.libmedia

import android.os.Looper
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerManagerTest {
    private val video = ByteArray(4096) { (it % 251).toByte() }
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")
            // The end index is the number after the dash, capped at the last index. For example,
            // "bytes=0-999" gives end 999, so 1000 bytes are sent; with no Range header all 4096
            // go out with status 200.
            val end = range?.substringAfter("-")?.toIntOrNull()?.coerceAtMost(video.size - 1) ?: (video.size - 1)
            if (range != null) exchange.responseHeaders.add("Content-Range", "bytes 0-$end/${video.size}")
            exchange.sendResponseHeaders(if (range != null) 206 else 200, end + 1L)
            exchange.responseBody.write(video, 0, end + 1)
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun preloadsTheStartOfAVideoIntoTheEngineCache() {
        ContextExtHelper.get().appContext().updateDeviceIds("device-1", "install-1")
        val url = "$base/clips/cat.mp4"
        val done = CountDownLatch(1)
        var result = 0
        VideoPlayerManager.preloadVideo(url, "cat", size = 1000, listener = { info: PreLoaderItemCallBackInfo? ->
            result = info!!.getKey()
            done.countDown()
        })
        // Main-looper work is drained before waiting on the listener's latch.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done.await(5, TimeUnit.SECONDS))

        assertEquals(PreLoaderItemCallBackInfo.KEY_SUCCEED, result)
        val info = VideoPlayerManager.getCacheInfo("cat", url)
        assertEquals(4096L, info.mMediaSize)
        // size = 1000 limits the preload, so 1000 bytes are cached from offset zero, while the
        // media size is the full 4096.
        assertEquals(1000L, info.mCacheSizeFromZero)
        assertTrue(info.mLocalFilePath.startsWith(VideoPlayerManager.getVideoCacheDir(org.robolectric.RuntimeEnvironment.getApplication())))
        // The bytes on disk must match the served content exactly, not just in length.
        assertArrayEquals(video.copyOf(1000), File(info.mLocalFilePath).readBytes())
        // A key and URL that were never preloaded report zero cached bytes.
        assertEquals(0L, VideoPlayerManager.getCacheInfo("", "$base/other.mp4").mCacheSizeFromZero)
    }
}
