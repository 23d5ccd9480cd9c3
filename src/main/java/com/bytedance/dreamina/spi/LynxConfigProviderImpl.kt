/*
 * Answers the Lynx container's configuration queries: whether built-in packages are used, app
 * names, package versions and the monitor host. useInternalPackage combines a remote setting with
 * a debug switch, and isConfigEnabled repeats its answer; versions come from the built-in package
 * list by channel or from the channel path on disk.
 */
package com.bytedance.dreamina.spi

import com.bytedance.dreamina.gecko.GeckoxModule
import com.bytedance.dreamina.obtain.SettingsObtainer
import com.bytedance.dreamina.settings.lynx.LynxInternalPackageConfig
import com.bytedance.dreamina.settings.lynx.LynxInternalPackageSettings
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.storage.sp.DebugSP
import com.bytedance.ttnet.TTNetInit
import com.mimenix.config.gecko.processor.GeckoInternalPackageList
import com.mimenix.lynx.provider.ILynxConfigProvider
import java.io.File

class LynxConfigProviderImpl : ILynxConfigProvider {
    override fun useInternalPackage(): Boolean {
        // If reading the setting throws, the default from a fresh LynxInternalPackageConfig is
        // used.
        val enabled = kotlin.runCatching {
            SettingsObtainer.obtain(LynxInternalPackageSettings::class.java).getConfig().enable
        }.getOrDefault(LynxInternalPackageConfig().enable)
        // The debug switch wins: when it reads true, false is returned whatever the setting says.
        return !(DebugSP.disableLynxInternalPackage().get() as Boolean) && enabled
    }

    override fun appName(): String = "dreaminaoversea"
    /**
     * Gives null for a channel not in the list; the version is logged at error level either way.
     */
    override fun internalPackageVersion(channel: String): Long? = GeckoInternalPackageList.packages[channel]?.version.also {
        BLog.error("LynxConfigProviderImpl", "channel:$channel version:$it")
    }

    override fun monitorHost(): String = if (isColdStartNotified()) "https://monitor-primary.example" else "https://monitor-boot.example"

    // Reads TTNet's private cold-start flag; any reflection failure counts as not notified
    fun isColdStartNotified(): Boolean {
        return try {
            TTNetInit::class.java.getDeclaredField("sNotifiedColdStartFinsish").let {
                it.isAccessible = true
                // The field is static, so null is passed as the receiver.
                it.getBoolean(null)
            }
        } catch (e: Throwable) {
            false
        }
    }

    override fun lynxAppName(): String = "dreaminaoversea_lynx"

    // The package's res folder lies in a folder named after its version.
    override fun getChannelVersion(channel: String): Long? =
        GeckoxModule.getChannelPath(channel)?.let { File(it).parentFile?.name?.toLongOrNull() }

    /** The Lynx package config is on when the packages built into the app are used. */
    override fun isConfigEnabled(): Boolean = useInternalPackage()
}
