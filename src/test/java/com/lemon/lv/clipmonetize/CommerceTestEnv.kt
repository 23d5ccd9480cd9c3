package com.lemon.lv.clipmonetize

import android.content.pm.ProviderInfo
import android.os.Looper
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.AppContext
import com.lemon.lv.clipmonetize.platform.Platform
import com.lemon.lv.clipmonetize.platform.PlatformService
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import com.lemon.lv.clipmonetize.wrapper.BusinessModelConfig
import com.lemon.lv.clipmonetize.wrapper.FeatureConfig
import com.lemon.lv.clipmonetize.wrapper.PaywallInfo
import org.jetbrains.compose.resources.AndroidContextProvider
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
        // The Compose resources library reads its strings through this provider, which the
        // library's manifest registers in a merged manifest.
        Robolectric.buildContentProvider(AndroidContextProvider::class.java).create(
            ProviderInfo().apply { authority = "com.lemon.dreamina.resources.AndroidContextProvider" }
        )
        val host = AppServer.start()
        CommerceEndpoints.reset()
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

    /** Runs the main looper until [done] or 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
