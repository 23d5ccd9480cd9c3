package com.bytedance.dreamina.utils.context

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.utils.context.debug.DevelopSetting
import java.util.Locale

/**
 * The app's environment: who it is (app id, channel, version), the device, the API host and the
 * launch counts. The Application sets it up first thing; the API host is the setting "api_host"
 * (ContextExt.SP_NAME), so runs and tests point it at a server of their choice.
 */
object ContextExtHelper {
    private lateinit var ext: ContextExt

    @JvmStatic
    fun init(application: Application) {
        ext = ContextExt(application)
    }

    @JvmStatic
    fun get(): ContextExt = ext

    @JvmStatic
    fun getAppEnv(): ContextExt = ext
}

class ContextExt(private val application: Application) {
    private val prefs = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    private val appContext = AppContext()
    private val buildInfo = BuildInfo()
    private val network = Network()
    private val deviceInfo = DeviceInfo()
    private val appSetting = AppSetting()
    private val abTestSettings = AbTestSettings()

    fun appContext() = appContext
    fun buildInfo() = buildInfo
    fun network() = network
    fun deviceInfo() = deviceInfo
    fun appSetting() = appSetting
    fun getAbTestSettings() = abTestSettings
    fun getAppProperty() = AppProperty(application, buildInfo)

    /** The activity in front; only call it while one is shown. */
    fun currentActivity(): Activity = requireNotNull(AppActivityRecorder.getTopActivity())

    inner class AppContext {
        fun getAppName(): String = application.applicationInfo.loadLabel(application.packageManager).toString()
        fun packageName(): String = application.packageName
        fun isRelease(): Boolean = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0
        fun getCountryCode(): String = Locale.getDefault().country

        /** The id that the device register gave, or "" until it has answered. */
        fun getDeviceId(): String = prefs.getString(KEY_DEVICE_ID, "").orEmpty()
        fun getInstallId(): String = prefs.getString(KEY_INSTALL_ID, "").orEmpty()

        /** Kept when the device register answers. */
        fun updateDeviceIds(deviceId: String, installId: String) {
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).putString(KEY_INSTALL_ID, installId).apply()
        }
    }

    inner class BuildInfo {
        fun getAppId(): String = prefs.getString(KEY_APP_ID, DEFAULT_APP_ID).orEmpty()
        fun getChannel(): String = prefs.getString(KEY_CHANNEL, DEFAULT_CHANNEL).orEmpty()
        fun getVersionName(): String =
            application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
        fun isDebug(): Boolean = !appContext.isRelease()
        /** The scheme of the app's own links (dreamina://...): the setting "app_scheme", else "dreamina". */
        fun scheme(): String = prefs.getString(KEY_SCHEME, null) ?: DEFAULT_SCHEME
    }

    inner class Network {
        fun host() = Host(prefs.getString(KEY_API_HOST, null) ?: DEFAULT_API_HOST)
    }

    class Host(private val domain: String) {
        /** host[:port] */
        fun domain(): String = domain
        fun getUrl(): String = "https://$domain"
    }

    inner class DeviceInfo {
        /** The device's class from its memory: 1 (under 3 GB), 2 (under 6 GB) or 3. */
        fun rawDeviceLevel(): Int {
            val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val total = ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }.totalMem
            return when {
                total >= 6L shl 30 -> 3
                total >= 3L shl 30 -> 2
                else -> 1
            }
        }
        fun deviceScore(): Double = rawDeviceLevel().toDouble()
        fun deviceRecordScore(): Double = deviceScore()
    }

    inner class AppSetting {
        private val launchInfo = LaunchInfo()
        private val developSetting = DevelopSetting(prefs)
        fun launchInfo() = launchInfo
        fun developSetting() = developSetting
    }

    /** Counted once a process: this launch's number and whether the version changed since the last. */
    inner class LaunchInfo {
        private val launchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1
        private val upgradeVersion = prefs.getString(KEY_LAST_VERSION, null).let { it != null && it != buildInfo.getVersionName() }

        init {
            prefs.edit().putInt(KEY_LAUNCH_TIMES, launchTimes).putString(KEY_LAST_VERSION, buildInfo.getVersionName()).apply()
        }

        fun launchTimes(): Int = launchTimes
        fun isUpgradeVersion(): Boolean = upgradeVersion
    }

    /** Experiments that the server turns on; none are on until it says so. */
    inner class AbTestSettings {
        fun isSkipEntityCheck(): Boolean = prefs.getBoolean(KEY_SKIP_ENTITY_CHECK, false)
    }

    companion object {
        const val SP_NAME = "app_context"
        const val KEY_API_HOST = "api_host"
        const val KEY_APP_ID = "app_id"
        const val KEY_CHANNEL = "channel"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_INSTALL_ID = "install_id"
        const val KEY_LAUNCH_TIMES = "launch_times"
        const val KEY_LAST_VERSION = "last_version"
        const val KEY_SKIP_ENTITY_CHECK = "skip_entity_check"
        const val KEY_SCHEME = "app_scheme"
        const val DEFAULT_SCHEME = "dreamina"
        const val DEFAULT_API_HOST = "localhost:8443"
        /** The app's id: the one that its help-center entrance names and the commerce price lists map. */
        const val DEFAULT_APP_ID = "581595"
        const val DEFAULT_CHANNEL = "local"
    }
}
