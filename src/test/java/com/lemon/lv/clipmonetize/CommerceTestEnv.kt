package com.lemon.lv.clipmonetize

import android.content.pm.ProviderInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.AppContext
import com.lemon.lv.clipmonetize.platform.Platform
import com.lemon.lv.clipmonetize.platform.PlatformService
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import com.lemon.lv.clipmonetize.wrapper.BusinessModelConfig
import com.lemon.lv.clipmonetize.wrapper.CommercePageActivity
import com.lemon.lv.clipmonetize.wrapper.FeatureConfig
import com.lemon.lv.clipmonetize.wrapper.PaywallInfo
import org.jetbrains.compose.resources.AndroidContextProvider
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The commerce code over the app server stand-in, for a signed-in user 1 (or none).
 */
object CommerceTestEnv {
    val paywalls = CopyOnWriteArrayList<PaywallInfo>()

    @Volatile
    var userId = 1L

    @Volatile
    var manageInStore = false

    fun setUp(): Platform {
        createResourcesProvider()
        val host = AppServer.start()
        startWithNothing()
        paywalls.clear()
        userId = 1L
        manageInStore = false
        val platform = object : Platform(
            RuntimeEnvironment.getApplication(), "https://$host", AppContext(581595, "device-1", "US", true)
        ) {
            override fun userId(): Long = CommerceTestEnv.userId
            override val showManageSubscription: Boolean get() = CommerceTestEnv.manageInStore
        }
        PlatformService.get(platform)
        val config = BusinessModelConfig.Builder()
            .setPlatform(platform)
            .setPayWallCallback { info, _ -> paywalls.add(info) }
            .build()
        BusinessManager.init(config)
        PlatformDelegate.init(FeatureConfig(), config.payWallCallback, config.benefitFilter, config.authenticationInterceptors)
        // The view models outlive a test; start each from a signed-out cache.
        BusinessManager.getInstance().logout()
        return platform
    }

    /** The server as at start, less the new account's gift credits and the prices: each test sets what it needs. */
    private fun startWithNothing() {
        CommerceEndpoints.reset()
        CommerceEndpoints.credits.keys.forEach { CommerceEndpoints.credits[it] = 0L }
        CommerceEndpoints.history.clear()
        CommerceEndpoints.metadata.clear()
    }

    /** Runs the main looper until [done] or 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The app's own commerce, as its start set it up, for a signed-in user on the server stand-in;
     * returns a screen to open the pages from.
     */
    fun startApp(): ComponentActivity {
        createResourcesProvider()
        startSignedInOnServer()
        startWithNothing()
        return Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    /** The next page the app started: it must be the commerce host of the manifest, built from that intent. */
    fun openedPage(): CommercePageActivity {
        val app = RuntimeEnvironment.getApplication()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CommercePageActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(CommercePageActivity::class.java, intent).setup().get()
    }

    // The Compose resources library reads its strings through this provider, which the
    // library's manifest registers in a merged manifest.
    private fun createResourcesProvider() {
        Robolectric.buildContentProvider(AndroidContextProvider::class.java).create(
            ProviderInfo().apply { authority = "com.lemon.dreamina.resources.AndroidContextProvider" }
        )
    }
}
