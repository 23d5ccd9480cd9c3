package com.bytedance.lynx.hybrid

import android.net.Uri
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.resourcex.HybridResourceServiceX
import com.lynx.tasm.LynxError
import com.lynx.tasm.LynxViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LynxKitViewTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val events = mutableListOf<String>()
    private val pageClient = object : LynxViewClient() {
        override fun onPageStart(url: String?) {
            events += "start $url"
        }
        override fun onLoadSuccess() {
            events += "loaded"
        }
        override fun shouldRedirectImageUrl(url: String?): String? = if (url == "app://logo") "file:///logo.png" else null
    }
    private val lifeCycle = object : IHybridKitLifeCycle {
        override fun onRuntimeReady(type: HybridKitType) {
            events += "runtime $type"
        }
        override fun onLoadFailed(view: IKitView, url: String, error: HybridKitError) {
            events += "failed $url ${error.errorCode}/${error.originCode}"
        }
    }

    private fun kitView() = LynxKitView(
        RuntimeEnvironment.getApplication(), null,
        LynxKitInitParams(HybridSchemaParam(Uri.parse("app://lynx?url=https%3A%2F%2Fh%2Fp")), listOf(pageClient)),
        HybridResourceServiceX(), lifeCycle
    )

    @Test
    fun pageEventsReachTheClientsAndAFatalErrorFailsTheLoad() {
        val view = kitView()
        view.renderTemplateUrl("https://h/p", null)
        val client = DefaultLynxViewClient(view, null, null).also { it.lifeCycle = lifeCycle }
        // Expected trace: the page start reaches pageClient as "start". onRuntimeReady yields
        // "loaded" from pageClient and then "runtime UNKNOWN" from the lifecycle. Error 201 adds
        // nothing, while error 102 fails the load and is reported with error code 210 and origin
        // code 102.
        client.onPageStart("https://h/p")
        client.onRuntimeReady()
        client.onReceivedError(LynxError(201, "not fatal"))
        client.onReceivedError(LynxError(102, "render failed"))
        assertEquals(listOf("start https://h/p", "loaded", "runtime UNKNOWN", "failed https://h/p 210/102"), events)
    }

    @Test
    fun imagesComeFromClientsThenOfflinePackagesThenTheNetwork() {
        val root = tmp.newFolder("gecko")
        // Lays star.png out under ak_img/icons/3/res inside the temp folder, where the offline
        // lookup below is expected to find it.
        File(root, "ak_img/icons/3/res").mkdirs()
        File(root, "ak_img/icons/3/res/star.png").writeText("png")
        // Registers the temp folder as the root for ak_img, so offline lookups under that key
        // resolve inside it.
        GeckoGlobalManager.getInstance().registerRootDir("ak_img", root.path)
        val client = DefaultLynxViewClient(kitView(), LynxKitInitParams(null, listOf(pageClient)), HybridResourceServiceX())

        // The order of sources is checked: the client's own redirect wins first. Next, the channel
        // and bundle query params map to the offline file. An https URL with no offline match
        // comes back unchanged, and an ftp URL gives null.
        assertEquals("file:///logo.png", client.shouldRedirectImageUrl("app://logo"))
        assertEquals(
            Uri.fromFile(File(root, "ak_img/icons/3/res/star.png")).toString(),
            client.shouldRedirectImageUrl("https://cdn.example/star.png?channel=icons&bundle=star.png")
        )
        assertEquals("https://cdn.example/x.png", client.shouldRedirectImageUrl("https://cdn.example/x.png"))
        assertNull(client.shouldRedirectImageUrl("ftp://cdn.example/x.png"))
    }
}
