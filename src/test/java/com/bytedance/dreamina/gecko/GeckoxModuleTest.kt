/*
 * Checks end to end that offline packages are fetched and then served to the app's web page. A
 * local package server serves zips from a temp folder, laid out by channel and version.
 * Preferences point the module at that server and at a temp root. A settings update turns offline
 * serving on with a URL pattern and a prefetch list, and the broker gets the config and a stub log
 * service. After init and prefetchChannel, the test polls until each channel has a local path,
 * then asks WebActivity's WebViewClient about three URLs.
 */
package com.bytedance.dreamina.gecko

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.gecko.config.GeckoConfig
import com.bytedance.dreamina.host.web.WebActivity
import com.bytedance.dreamina.obtain.SettingsObtainer
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.geckox.server.GeckoPackageServer
import com.lm.components.settings.SettingsManager
import com.lm.components.settings.SettingsValues
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class GeckoxModuleTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Writes one zip holding a single entry named file with text as its content, at
     * cdn/ak_module/<channel>/<version>.zip. The ak_module segment is the access key stored in
     * preferences below, so the two must stay equal.
     */
    private fun publish(cdn: File, channel: String, version: Long, file: String, text: String) {
        val dir = File(cdn, "ak_module/$channel").apply { mkdirs() }
        ZipOutputStream(File(dir, "$version.zip").outputStream()).use {
            it.putNextEntry(ZipEntry(file))
            it.write(text.toByteArray())
            it.closeEntry()
        }
    }

    /**
     * A minimal main-frame GET request with no headers and no gesture or redirect, built only to
     * hand a URL to shouldInterceptRequest.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Polls every 50 ms for up to 10 seconds until the module reports a local path for the
     * channel, because prefetching finishes after the call that starts it. A channel never fetched
     * fails the test with an AssertionError naming it.
     */
    private fun awaitChannel(channel: String): String {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            GeckoxModule.getChannelPath(channel)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("$channel not fetched")
    }

    @Test
    fun prefetchedChannelsServeTheirPagesOffline() {
        val app = RuntimeEnvironment.getApplication()
        val cdn = tmp.newFolder("cdn")
        // Two channels are published: web at version 2 with the page, and lua_draft_downgrade at
        // version 1. The second is not in prefetch_channels below, yet it is awaited too, so the
        // test expects it fetched regardless of that list.
        publish(cdn, "web", 2, "page/index.html", "<html>offline</html>")
        publish(cdn, "lua_draft_downgrade", 1, "rules.json", "{}")
        val server = GeckoPackageServer(cdn)
        try {
            app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("gecko_access_key", "ak_module")
                .putString("gecko_host", server.host())
                .putString("gecko_root_dir", tmp.newFolder("gecko").path)
                .commit()
            SettingsObtainer.onSettingsUpdate(
                SettingsValues(
                    JSONObject().put(
                        "falcon_config",
                        JSONObject().put("offline_enable", true).put("patterns", JSONArray(listOf("^https://h5\\.example/pkg/")))
                            .put("prefetch_channels", JSONArray(listOf("web")))
                    ),
                    null, null, true
                )
            )
            // obtain runs after onSettingsUpdate above, so the registered GeckoConfig reflects the
            // falcon_config just set.
            Broker.get().register(GeckoConfig::class.java, SettingsObtainer.obtain(GeckoConfig::class.java))
            Broker.get().register(AppLogApi::class.java, object : AppLogApi {
                override fun onEventV3(event: String, params: JSONObject?) {}
                override fun recordMiscLog(context: Context, type: String, log: JSONObject) {}
                override fun getOaid(context: Context): String? = null
                // The stub log service records nothing and supplies a fixed device id.
                override suspend fun awaitDeviceId() = "device-1"
            })

            // init runs only after the preferences, settings and broker entries are in place, and
            // prefetchChannel follows it.
            GeckoxModule.init(app)
            GeckoxModule.prefetchChannel()
            // The unpacked page of the web channel must hold exactly the text that publish zipped.
            assertEquals("<html>offline</html>", File(awaitChannel("web"), "page/index.html").readText())
            awaitChannel("lua_draft_downgrade")

            // The query string must not stop the match: from=app is expected to be ignored when
            // page/index.html is looked up in the channel.
            val page = "https://h5.example/pkg/web/page/index.html?from=app"
            // Pages are served once the settings are ready (the settings update marks them).
            SettingsManager.markReady()
            // The app's web page asks the offline packages for each of its requests.
            val activity = Robolectric.buildActivity(WebActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(page))).setup().get()
            // The first child of WebActivity's content root is taken to be its WebView.
            val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            // Robolectric's shadow exposes the WebViewClient the activity installed on the
            // WebView.
            val client = shadowOf(webView).webViewClient
            // The !! makes a null response, meaning no offline hit, fail right here.
            val response = client.shouldInterceptRequest(webView, request(page))!!
            assertEquals("text/html", response.mimeType)
            assertEquals("<html>offline</html>", response.data.reader().readText())
            // A URL that matches the pattern but whose file is not in the package gives null, so
            // the WebView loads it the normal way.
            assertNull(client.shouldInterceptRequest(webView, request("https://h5.example/pkg/web/missing.html")))
            // The same path on another host does not match the pattern, so no offline response is
            // given.
            assertNull(client.shouldInterceptRequest(webView, request("https://other.example/web/page/index.html")))
        } finally {
            // Stopped in finally so the server does not outlive a failed assertion.
            server.stop()
        }
    }
}
