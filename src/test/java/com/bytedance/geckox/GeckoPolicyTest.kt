/*
 * Checks Gecko policies that need no server. Channels marked on demand are served from disk or
 * fail at once. Clients exist only for registered access keys. An exponential backoff retry stops
 * once its total delay is used up.
 */
package com.bytedance.geckox

import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.LocalPackageModel
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.geckox.policy.ebretry.ExponentialBackoffRetry
import com.bytedance.geckox.policy.ebretry.IEBRetryTask
import com.bytedance.geckox.settings.model.GlobalConfigSettings
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GeckoPolicyTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun onDemandChannelIsServedFromDiskWithoutAsking() {
        val root = tmp.newFolder("root")
        // A version 4 folder of channel "page" already exists on disk, and nothing exists for
        // "gone".
        File(root, "ak_lazy/page/4/res").mkdirs()
        GeckoGlobalManager.getInstance().registerRootDir("ak_lazy", root.path)
        // No server behind this host: a request would fail the run.
        GeckoGlobalManager.getInstance().setGlobalConfig(GeckoGlobalConfig.Builder(RuntimeEnvironment.getApplication()).host("http://127.0.0.1:9").build())
        GeckoGlobalManager.getInstance().setGlobalSettings(
            Gson().fromJson("""{"req_meta":{"lazy":{"ak_lazy":{"channels":["page","gone"]}}}}""", GlobalConfigSettings::class.java)
        )
        val client = GeckoClientManager.getClient("ak_lazy")!!
        val events = mutableListOf<String>()
        val listener = object : GeckoUpdateListener() {
            override fun onLocalPackageMatched(localPackage: LocalPackageModel) {
                events += "local ${localPackage.channel} ${localPackage.latestVersion}"
            }
            override fun onUpdateFailed(updatePackage: UpdatePackage, throwable: Throwable) {
                events += "failed ${updatePackage.channel}: ${throwable.message}"
            }
            override fun onUpdateFinish() {
                events += "finished"
            }
        }
        // Both calls go to the same listener, so the events list shows both answers in order.
        client.checkUpdate(mapOf("ak_lazy" to listOf(CheckRequestBodyModel.TargetChannel("page"))), listener)
        client.checkUpdate(mapOf("ak_lazy" to listOf(CheckRequestBodyModel.TargetChannel("gone"))), listener)
        // The assert follows the calls with no wait, so both answers are expected during
        // checkUpdate, and neither path records "finished".
        assertEquals(
            listOf("local page 4", "failed gone: No update meta for the channel on demand"),
            events
        )
    }

    @Test
    fun clientsAreOnlyMadeForRegisteredKeys() {
        assertNull(GeckoClientManager.getClient("ak_unknown"))
        // A null key also yields no client instead of an error.
        assertNull(GeckoClientManager.getClient(null))
    }

    @Test
    fun backoffRetryStopsOnceTheTotalDelayIsUsedUp() {
        var runs = 0
        val retry = ExponentialBackoffRetry(object : IEBRetryTask {
            override fun execute() {
                runs++
            }
        })
        // For every attempt from 1 to 20, the computed delay stays between 0 and 3840.
        assertTrue((1..20).all { retry.calculateDelay(it) in 0..3840 })
        retry.start()
        assertTrue(retry.isRunning)
        // Sets the delay already spent, so the next scheduling finds the budget used up.
        retry.totalDelay = 5115
        retry.scheduleNext()
        assertFalse(retry.isRunning)
        // The retry stopped without running its task even once.
        assertEquals(0, runs)
    }
}
