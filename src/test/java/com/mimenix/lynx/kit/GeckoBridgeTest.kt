/*
 * Drives app.geckoCheckUpdate from a page and checks what Gecko does with it. page re-initialises
 * YxLynxModule with a TestLynxContext carrying the given access key, then attaches a fresh page.
 * call reads the reply straight after invokeModule, so it relies on the callback having run
 * synchronously; otherwise reply!! throws. The success test builds a folder holding a zipped
 * package for channel shop and serves it through GeckoPackageServer. It then registers a root dir
 * for the access key, points the global config at that server, and polls up to 10 seconds for the
 * unpacked channel.
 */
package com.mimenix.lynx.kit

import android.widget.FrameLayout
import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.GeckoGlobalConfig
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.server.GeckoPackageServer
import com.bytedance.geckox.utils.ResLoadUtils
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page asking Gecko for a newer package of a channel through app.geckoCheckUpdate. */
@RunWith(RobolectricTestRunner::class)
class GeckoBridgeTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun page(accessKey: String): com.lynx.tasm.LynxView {
        val app = RuntimeEnvironment.getApplication()
        // Each call re-initialises the module with a new host, so every test chooses its own Gecko
        // access key before its page is built.
        YxLynxModule.init(TestLynxContext(app).apply { geckoAccessKey = accessKey })
        return LynxViewRequest.Lynx.createRequest(app).withSchemaString("dreamina://lynxview?channel=c&bundle=template.js")
            .attachWithSize(FrameLayout(app), 10, 10).lynxView!!
    }

    private fun call(view: com.lynx.tasm.LynxView, method: String, data: Map<String, Any?>): ReadableMap {
        var reply: ReadableMap? = null
        view.invokeModule("bridge", "call", method, JavaOnlyMap.from(mapOf("data" to data)), Callback { reply = it[0] as ReadableMap })
        return reply!!
    }

    @Test
    fun checkUpdateFetchesTheChannelPackage() {
        val cdn = tmp.newFolder("cdn")
        val root = tmp.newFolder("root")
        // The folder path follows the access key and channel used below; the zip holds a single
        // template.js whose text is "page".
        File(cdn, "ak_page/shop").mkdirs()
        ZipOutputStream(File(cdn, "ak_page/shop/7.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("template.js"))
            it.write("page".toByteArray())
            it.closeEntry()
        }
        val server = GeckoPackageServer(cdn)
        try {
            // Packages for ak_page are unpacked under root, which is where getLatestChannelPath
            // looks afterwards.
            GeckoGlobalManager.getInstance().registerRootDir("ak_page", root.path)
            GeckoGlobalManager.getInstance().setGlobalConfig(
                GeckoGlobalConfig.Builder(RuntimeEnvironment.getApplication()).host(server.host()).appId("1").build()
            )
            // Code 1 only shows the request was accepted; the package appears on disk later, so it
            // is polled for below.
            val reply = call(page("ak_page"), "app.geckoCheckUpdate", mapOf("channels" to listOf("shop")))
            assertEquals(1, reply.getInt("code"))
            val deadline = System.currentTimeMillis() + 10_000
            // Waits up to 10 seconds for any channel path to exist before reading the unpacked
            // file.
            while (ResLoadUtils.getLatestChannelPath(root, "ak_page", "shop") == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals("page", File(ResLoadUtils.getLatestChannelPath(root, "ak_page", "shop"), "template.js").readText())
        } finally {
            // Stopped in finally so a failed assertion still releases the server.
            server.stop()
        }
    }

    @Test
    fun checkUpdateFailsWithoutAGeckoClient() {
        // No root dir or global config was set up for ak_unknown, and the reply is code 0 with the
        // message below.
        val reply = call(page("ak_unknown"), "app.geckoCheckUpdate", mapOf("channels" to listOf("shop")))
        assertEquals(0, reply.getInt("code"))
        assertEquals("obtain geckoClient fail", reply.getString("msg"))
        // The failed call leaves no client registered for the key.
        assertTrue(GeckoClientManager.getClient("ak_unknown") == null)
    }
}
