package com.bytedance.dreamina.web

import android.os.Looper
import com.bytedance.webx.seclink.SecLinkFacade
import com.bytedance.webx.seclink.base.INetApi
import com.bytedance.webx.seclink.request.CheckUrlSecManager
import com.bytedance.webx.seclink.server.LinkCheckServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SecLinkBackGuardTest {
    private lateinit var server: LinkCheckServer

    /** Posts like the app's network stack does, synchronously. */
    private val netApi = object : INetApi {
        override fun post(url: String, jsonObject: JSONObject?, listener: INetApi.NetListener?) {
            runCatching { postSync(url, jsonObject) }.onSuccess { listener?.onSuccess(it) }.onFailure { listener?.onFail(it.message) }
        }

        override fun postSync(url: String, jsonObject: JSONObject?): String {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(jsonObject.toString().toByteArray()) }
            return connection.inputStream.use { String(it.readBytes()) }
        }
    }

    @Before
    fun setUp() {
        server = LinkCheckServer(listOf("trusted.example"))
        SecLinkFacade.init(RuntimeEnvironment.getApplication(), "1", "device", server.root())
        SecLinkFacade.addUrlList(listOf("local.example"))
        CheckUrlSecManager.setNetApi(netApi)
    }

    @After
    fun tearDown() = server.stop()

    private fun pageAt(url: String): VegaWebView {
        val webView = VegaWebView(RuntimeEnvironment.getApplication())
        shadowOf(webView).pushEntryToHistory("https://start.example/")
        shadowOf(webView).pushEntryToHistory(url)
        webView.secLinkStrategy = SecLinkFacade.createStrategy(webView, url).also { it.prefetch("web") }
        return webView
    }

    @Test
    fun backIsHeldOnAPageTheServerCallsUnsafe() {
        val webView = pageAt("https://evil.example/x")
        assertFalse(webView.canGoBack())
        webView.goBack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, shadowOf(webView).goBackInvocations)
    }

    @Test
    fun backWorksOnServerAllowedAndLocallyListedPages() {
        for (url in listOf("https://www.trusted.example/a", "https://local.example/b")) {
            val webView = pageAt(url)
            assertTrue(webView.canGoBack())
            webView.goBack()
            assertEquals(1, shadowOf(webView).goBackInvocations)
        }
    }
}
