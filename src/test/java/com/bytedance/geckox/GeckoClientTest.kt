/*
 * Checks Gecko package updates end to end against a local GeckoPackageServer serving a folder of
 * zip packages. Each test publishes zips under cdn/<accessKey>/<channel>/<version>.zip. It then
 * registers a root dir and global config for its own access key and runs checkUpdate, waiting for
 * onUpdateFinish. Results are read back from the root through ResLoadUtils.
 */
package com.bytedance.geckox

import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.geckox.server.GeckoPackageServer
import com.bytedance.geckox.utils.ResLoadUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class GeckoClientTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Set inside client(), so each test must call client() before tearDown stops the server.
     */
    private lateinit var server: GeckoPackageServer

    @After
    fun tearDown() = server.stop()

    /**
     * Writes a zip holding one index.html with the given text, named by its version.
     */
    private fun publish(cdn: File, accessKey: String, channel: String, version: Long, text: String) {
        val dir = File(cdn, "$accessKey/$channel").apply { mkdirs() }
        ZipOutputStream(File(dir, "$version.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("index.html"))
            it.write(text.toByteArray())
            it.closeEntry()
        }
    }

    private fun client(accessKey: String, cdn: File, root: File): GeckoClient {
        server = GeckoPackageServer(cdn)
        // The managers are shared singletons; each test uses its own access key, so roots and
        // packages from other tests are kept apart.
        GeckoGlobalManager.getInstance().registerRootDir(accessKey, root.path)
        GeckoGlobalManager.getInstance().setGlobalConfig(
            GeckoGlobalConfig.Builder(RuntimeEnvironment.getApplication()).host(server.host()).appId("1").build()
        )
        return GeckoClientManager.getClient(accessKey)!!
    }

    /**
     * Records success and failure events for one channel. It waits up to 10 s for onUpdateFinish
     * and fails the test if that never arrives.
     */
    private fun update(client: GeckoClient, accessKey: String, channel: String): List<String> {
        val events = mutableListOf<String>()
        val done = CountDownLatch(1)
        client.checkUpdate(mapOf(accessKey to listOf(CheckRequestBodyModel.TargetChannel(channel))), object : GeckoUpdateListener() {
            override fun onUpdateSuccess(updatePackage: UpdatePackage, version: Long) {
                events += "updated $version"
            }
            override fun onUpdateFailed(updatePackage: UpdatePackage, throwable: Throwable) {
                events += "failed"
            }
            override fun onUpdateFinish() = done.countDown()
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return events
    }

    @Test
    fun checkUpdateFetchesAndUnpacksTheNewestPackageOnce() {
        val cdn = tmp.newFolder("cdn")
        val root = tmp.newFolder("root")
        publish(cdn, "ak_update", "web", 3, "old")
        publish(cdn, "ak_update", "web", 5, "new")
        val client = client("ak_update", cdn, root)

        // Versions 3 and 5 are both published, but only 5 is fetched, once.
        assertEquals(listOf("updated 5"), update(client, "ak_update", "web"))
        assertEquals("new", File(ResLoadUtils.getLatestChannelPath(root, "ak_update", "web"), "index.html").readText())
        // With the newest version already on disk, a second check reports no events.
        assertEquals(listOf<String>(), update(client, "ak_update", "web"))

        publish(cdn, "ak_update", "web", 6, "newer")
        // A newer version published later is picked up by the next check.
        assertEquals(listOf("updated 6"), update(client, "ak_update", "web"))
        assertEquals("newer", File(ResLoadUtils.getLatestChannelPath(root, "ak_update", "web"), "index.html").readText())
    }

    @Test
    fun brokenDownloadGoesOnFromItsBreakPoint() {
        val cdn = tmp.newFolder("cdn")
        val root = tmp.newFolder("root")
        publish(cdn, "ak_resume", "web", 7, "x".repeat(5000))
        // The full bytes of the published zip, so part of them can be planted as a broken
        // download.
        val whole = File(cdn, "ak_resume/web/7.zip").readBytes()
        File(root, "ak_resume/web/7").mkdirs()
        // Leaves the first 40 bytes of the zip in the version's swap file, as a download that
        // stopped partway.
        File(root, "ak_resume/web/7/package.zip.swap").writeBytes(whole.copyOf(40))
        // Turns download resume on with a threshold of 16 for this test only.
        AppSettingsManager.getInstance().appSettings = object : AppSettingsManager.IGeckoAppSettings {
            override fun getOnDemandPolicy() = 0
            override fun getOnDemandList() = emptyMap<String, com.bytedance.geckox.model.Resources>()
            override fun isGkfsEnabled() = false
            override fun isGkfsAvailable() = false
            override fun getGkfsChannels() = null
            override fun isDownloadResume() = true
            override fun downloadResumeThreshold() = 16
            override fun cleanUpdatingAfterFailed() = true
            override fun getConfig() = null
        }
        try {
            val client = client("ak_resume", cdn, root)
            assertEquals(listOf("updated 7"), update(client, "ak_resume", "web"))
            assertEquals("x".repeat(5000), File(ResLoadUtils.getLatestChannelPath(root, "ak_resume", "web"), "index.html").readText())
            // isResume of 1 shows the download went on from the swap file instead of starting
            // over.
            assertEquals(1, UpdatePackageManager.getPackage("ak_resume", "web")!!.isResume)
        } finally {
            // Clears the shared settings so later tests do not inherit resume mode.
            AppSettingsManager.getInstance().appSettings = null
        }
    }

    @Test
    fun brokenPackageIsReportedAndLeavesNoVersionOnDisk() {
        val cdn = tmp.newFolder("cdn")
        val root = tmp.newFolder("root")
        File(cdn, "ak_broken/web").mkdirs()
        // Version 2 is plain text, so unpacking it must fail.
        File(cdn, "ak_broken/web/2.zip").writeText("not a zip")
        val client = client("ak_broken", cdn, root)
        assertEquals(listOf("failed"), update(client, "ak_broken", "web"))
        // Nothing from the failed version is left as the channel's latest path.
        assertEquals(null, ResLoadUtils.getLatestChannelPath(root, "ak_broken", "web"))
    }
}
