/*
 * Drives TTHTTPNetWorkWrapper.startTask against a local HttpServer and checks what reaches the
 * completion listeners. Before each test, AppServer is started, the server is bound to a free
 * loopback port, and a NetworkApi built from NetWorker and Downloader is registered with Broker.
 * The helper call runs one task and waits on a latch for its single answer. The cases cover GET,
 * POST, a server error, a body that is not JSON, an unknown method number, and empty or null
 * addresses.
 */
package com.mimenix.libmedia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.network.core.download.Downloader
import com.bytedance.dreamina.network.core.download.IDownloader
import com.bytedance.dreamina.network.core.request.INetWorker
import com.bytedance.dreamina.network.core.request.NetWorker
import com.bytedance.dreamina.network.spi.NetworkApi
import com.bytedance.retrofit2.intercept.Interceptor
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.Error
import com.bytedance.dreamina.stubserver.AppServer
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TTHTTPNetWorkWrapperTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun start() {
        // The app server stand-in sets the trust that the shared network client is made with.
        AppServer.start()
        // Port 0 lets the system pick a free port, and base reads the chosen port back after
        // start.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val (code, body) = when (exchange.requestURI.path) {
                "/model" -> 200 to """{"video_id":"v1","method":"${exchange.requestMethod}"}"""
                "/text" -> 200 to "not json"
                else -> 500 to "down"
            }
            // body.length is used as the byte count, which holds because every body here is ASCII.
            exchange.sendResponseHeaders(code, body.length.toLong())
            exchange.responseBody.write(body.toByteArray())
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        // The request and download methods come from NetWorker and Downloader by delegation. Only
        // init, getInitialized and addInterceptor are written here, and getInitialized always
        // reports true.
        Broker.get().register(NetworkApi::class.java, object : NetworkApi, INetWorker by NetWorker(), IDownloader by Downloader() {
            override fun init(application: Application) {}
            override fun getInitialized(): LiveData<Boolean> = MutableLiveData(true)
            override fun addInterceptor(interceptor: Interceptor) {}
        })
    }

    @After
    fun stop() = server.stop(0)

    private fun call(url: String?, method: Int): Pair<JSONObject?, Error?> {
        val latch = CountDownLatch(1)
        // This is written on the listener's thread. Because the await on the latch returned, the
        // test thread sees the written value.
        var result: Pair<JSONObject?, Error?> = null to null
        TTHTTPNetWorkWrapper().startTask(url, mutableMapOf("X-Tt-Trace" to "1"), JSONObject().put("vid", "v1"), method,
            object : TTVNetClient.CompletionListener {
                override fun onCompletion(json: JSONObject?, error: Error?) {
                    result = json to error
                    latch.countDown()
                }
            })
        // If no answer arrives within five seconds, the test fails instead of returning the empty
        // pair.
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun answersEveryRequestOnceWithJsonOrAnErrorCode() {
        // Method 0 reaches the server as GET and method 1 as POST, as the echoed method shows.
        assertEquals("GET", call("$base/model", 0).first!!.getString("method"))
        assertEquals("POST", call("$base/model", 1).first!!.getString("method"))
        assertEquals(500, call("$base/down", 0).second!!.code)
        // Status 200 with the body "not json" still ends in an error, code -9979, rather than a
        // JSON result.
        assertEquals(-9979, call("$base/text", 1).second!!.code)
        // Method 2 matches neither value used above and is answered with code -7895.
        assertEquals(-7895, call("$base/model", 2).second!!.code)
        assertEquals(-9967, call("", 0).second!!.code)
    }

    @Test
    fun aRawRequestWithoutAnAddressIsAnsweredWithItsErrorCode() {
        val codes = mutableListOf<Int>()
        for (method in 0..1) {
            // There is no latch here. The codes are asserted straight after the loop, so each
            // RawCompletionListener must run before startTask returns.
            TTHTTPNetWorkWrapper().startTask(null, null, null, method, TTVNetClient.RawCompletionListener { _, error -> codes += error!!.code })
        }
        assertEquals(listOf(-9967, -9967), codes)
    }
}
