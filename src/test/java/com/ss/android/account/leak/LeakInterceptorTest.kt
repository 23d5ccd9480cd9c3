/*
 * Checks that LeakInterceptor, added to the shared Retrofit client, cuts requests on a guarded
 * path down to the allowed query parameters, headers and cookies, and leaves other paths alone. A
 * loopback HttpServer records each request's URI and three headers into seen. A default
 * CookieHandler offers the same two cookies for every URI, so the client has cookies to send.
 * Requests run synchronously through execute(), so seen holds them in call order.
 */
package com.ss.android.account.leak

import com.bytedance.dreamina.network.request.INetworkApi
import com.bytedance.retrofit2.client.Header
import com.bytedance.ttnet.http.RequestContext
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.dreamina.stubserver.AppServer
import com.sun.net.httpserver.HttpServer
import java.net.CookieHandler
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeakInterceptorTest {
    private lateinit var server: HttpServer
    private lateinit var base: String
    /**
     * One entry per request: the path with its query, then the User-Agent, X-Private and Cookie
     * headers, each null when absent.
     */
    private val seen = mutableListOf<Pair<String, Map<String, String?>>>()

    @Before
    fun start() {
        // The app server stand-in sets the trust that the shared network client is made with.
        AppServer.start()
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val h = exchange.requestHeaders
            seen += exchange.requestURI.toString() to mapOf(
                "User-Agent" to h.getFirst("User-Agent"), "X-Private" to h.getFirst("X-Private"), "Cookie" to h.getFirst("Cookie")
            )
            // The length 2 matches the two bytes of the {} body written next.
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.write("{}".toByteArray())
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        CookieHandler.setDefault(object : CookieHandler() {
            override fun get(uri: URI, requestHeaders: Map<String, List<String>>) =
                mapOf("Cookie" to listOf("passport_csrf_token=t1; sessionid=secret"))
            override fun put(uri: URI, responseHeaders: Map<String, List<String>>) {}
        })
    }

    @After
    fun stop() {
        server.stop(0)
        // Clears the process-wide cookie source so it does not reach other tests.
        CookieHandler.setDefault(null)
    }

    @Test
    fun guardedPathsKeepOnlyTheAllowedHeadersQueriesAndCookies() {
        RetrofitUtils.addInterceptor(LeakInterceptor(LoginAssuranceWrapper()))
        val api = RetrofitUtils.createService(base, INetworkApi::class.java)
        val headers = listOf(Header("User-Agent", "dreamina"), Header("X-Private", "me"))
        api.doGet(true, -1, "/passport/app/region/", mapOf("aid" to "1", "token" to "x"), headers, RequestContext()).execute()
        api.doGet(true, -1, "/mweb/v1/feed", mapOf("token" to "x"), headers, RequestContext()).execute()

        // The guarded request keeps aid but loses token, drops X-Private and sends only the csrf
        // cookie of the two offered.
        val (guardedUrl, guarded) = seen[0]
        assertEquals("/passport/app/region/?aid=1", guardedUrl)
        assertEquals("dreamina", guarded["User-Agent"])
        assertNull(guarded["X-Private"])
        assertEquals("passport_csrf_token=t1", guarded["Cookie"])

        // The unguarded request keeps token and X-Private and sends no Cookie header at all.
        val (otherUrl, other) = seen[1]
        assertEquals("/mweb/v1/feed?token=x", otherUrl)
        assertEquals("me", other["X-Private"])
        assertNull(other["Cookie"])
    }
}
