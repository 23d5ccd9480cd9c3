/*
 * Runs a real loopback HTTP server that answers every path with one fixed body, then drives a
 * page's bridge through invokeModule and checks the video cache afterwards. setUp starts the
 * server and attaches a page before each test, and tearDown stops the server. Caching finishes
 * later than the bridge reply, so both tests poll against a 5 second deadline. One test polls the
 * lv.getVideoCacheInfo reply by URL and key. The other reads TTVideoEngine.getCacheInfo directly
 * under the preload key.
 */
package com.mimenix.lynx.handler

import android.widget.FrameLayout
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.widget.ILynxKitHolder
import com.ss.ttvideoengine.TTVideoEngine
import com.sun.net.httpserver.HttpServer
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page's media bridge methods (lv.preloadVideo, lv.getVideoCacheInfo) and video prefetch, as the app's start registers them. */
@RunWith(RobolectricTestRunner::class)
class MediaBridgeTest {
    /**
     * Body returned for every request; the tests compare cache sizes against its 4096-byte length.
     */
    private val video = ByteArray(4096) { it.toByte() }
    private lateinit var server: HttpServer
    private lateinit var holder: ILynxKitHolder

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which the tests read back from
        // server.address.port to build their URLs.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The context "/" matches every path, so /v.mp4 and /p.mp4 get the same bytes, with a
        // Content-Length equal to video.size.
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, video.size.toLong())
            exchange.responseBody.write(video)
            exchange.close()
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        // The schema takes its scheme from the build info rather than a fixed string, and the page
        // is attached at 100x100 inside a bare FrameLayout.
        holder = LynxViewRequest.Lynx.createRequest(app)
            .withSchemaString("${ContextExtHelper.get().buildInfo().scheme()}://lynxview?channel=c&bundle=template.js")
            .attachWithSize(FrameLayout(app), 100, 100)
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Calls method through the page's bridge module and waits up to 5 seconds for the callback,
     * idling the Robolectric main looper every 20 ms so replies posted to it are delivered;
     * reply!! throws if nothing arrived by then.
     */
    private fun call(method: String, data: Map<String, Any?>): ReadableMap {
        var reply: ReadableMap? = null
        holder.lynxView!!.invokeModule("bridge", "call", method, JavaOnlyMap.from(mapOf("data" to data)),
            Callback { args -> reply = args[0] as ReadableMap })
        val deadline = System.currentTimeMillis() + 5000
        while (reply == null && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return reply!!
    }

    @Test
    fun preloadedVideoIsReportedFromTheCache() {
        val url = "http://127.0.0.1:${server.address.port}/v.mp4"
        // Code 1 only shows the preload was accepted; the bytes land in the cache later, hence the
        // loop below.
        assertEquals(1, call("lv.preloadVideo", mapOf("key" to "v1", "url" to url)).getInt("code"))
        var info: ReadableMap? = null
        val deadline = System.currentTimeMillis() + 5000
        // Repeats the cache query until the whole body is cached from offset zero or 5 seconds
        // pass; a null data map just keeps the loop going, and info!! below throws if it stayed
        // null.
        while (System.currentTimeMillis() < deadline) {
            info = call("lv.getVideoCacheInfo", mapOf("key" to "v1", "url" to url)).getMap("data")
            if (info?.getInt("cacheSizeFromZero") == video.size) break
            Thread.sleep(50)
        }
        // mediaSize matches the Content-Length the server sent, 4096.
        assertEquals(video.size, info!!.getInt("mediaSize"))
        assertEquals(video.size, info.getInt("cacheSizeFromZero"))
    }

    @Test
    fun pageVideoPrefetchFillsTheCacheUnderItsPreloadKey() {
        val url = "http://127.0.0.1:${server.address.port}/p.mp4"
        // The prefetch entries are a list under data, which call wraps in a further data map; the
        // video entry carries preloadKey p1, the key the cache is checked under later.
        val reply = call("app.requestResourcePrefetch",
            mapOf("data" to listOf(mapOf("uri" to url, "type" to "video", "params" to mapOf("preloadKey" to "p1")))))
        assertEquals(1, reply.getInt("code"))
        // details holds one reply per requested entry; index 0 is the only entry, the video.
        assertEquals(1, reply.getArray("details")!!.getMap(0).getInt("code"))
        val deadline = System.currentTimeMillis() + 5000
        // Queries the engine's cache by the preload key p1, not by the URL, and idles the main
        // looper between checks.
        while (TTVideoEngine.getCacheInfo("p1").mCacheSizeFromZero != video.size.toLong() && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(video.size.toLong(), TTVideoEngine.getCacheInfo("p1").mCacheSizeFromZero)
    }
}
