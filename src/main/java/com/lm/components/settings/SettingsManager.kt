/*
 * Process-wide entry point that holds the settings dependencies and drives settings refreshes.
 * init stores the config, log, network and report objects, opens the key-value store and marks the
 * manager initialized. It may then refresh at once, starts a lifecycle-driven refresh loop, sets
 * up the shared-preferences service and schedules a delayed task. updateSettings does nothing
 * until init has run, so init must come first. All listeners go through the single
 * updateListenerProxy.
 */
package com.lm.components.settings

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.bytedance.keva.KevaImpl
import com.lm.components.settings.depends.ILog
import com.lm.components.settings.depends.INetwork
import com.lm.components.settings.depends.ISettingsReport
import com.lm.components.settings.impl.SettingsLoopLifecycleObserver
import com.lm.components.settings.impl.SettingsUpdateListenerProxy
import com.lm.components.settings.impl.SharePreferencesServiceImpl
import hashing.DelayedSettingsTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object SettingsManager {

    // 标记settings已就绪
    private var ready = false

    /**
     * Only ever sets ready to true; nothing here clears it.
     */
    @JvmStatic
    fun markReady() {
        ready = true
    }

    fun isReady() = ready

    /**
     * Stays null until initKeva receives a non-null context.
     */
    private var kevaRepo: Keva? = null

    fun getKeva() = kevaRepo

    private lateinit var mSettingsConfig: SettingsConfig

    fun getLog() = log

    fun getNetwork() = network

    private var log: ILog? = null
    private var network: INetwork? = null
    private var settingsReport: ISettingsReport? = null


    /**
     * Throws UninitializedPropertyAccessException if called before setSettingsConfig or init has
     * assigned the config.
     */
    fun getSettingsConfig(): SettingsConfig {
        return mSettingsConfig
    }

    /**
     * Shared by addUpdateListener, registerUpdateListener and init, so every listener is
     * registered through this one proxy.
     */
    private val updateListenerProxy = SettingsUpdateListenerProxy()

    fun addUpdateListener(listener: ISettingsUpdateListener) {
        updateListenerProxy.registerSettingsListener(listener, false)
    }

    /**
     * Makes later init calls return early and lets updateSettings run only after init.
     */
    private val initialized = AtomicBoolean(false)

    fun isInitialized(): Boolean {
        return initialized.get()
    }

    private var abVersions: IntArray = IntArray(0)
        private set

    fun setSettingsConfig(settingsConfig: SettingsConfig) {
        this.mSettingsConfig = settingsConfig
    }

    /**
     * A null context leaves kevaRepo unchanged; the application context is used so the store does
     * not hold an activity.
     */
    fun initKeva(context: Context?) {
        context?.apply {
            KevaBuilder.getInstance().setContext(context.applicationContext)
            kevaRepo = KevaImpl.getRepo("keva_private_settings", 1)
        }
    }

    /**
     * Reads a nested object, e.g. {"ab_version":{"ab_version":"12,34"}} gives [12, 34]. A missing
     * key keeps the previous array, and a non-numeric or space-padded part such as "12, 34" makes
     * toInt throw NumberFormatException.
     */
    fun parseAbVersion(data: JSONObject) {
        var modelAbVersion = data.optJSONObject("ab_version")
        var abVersion = modelAbVersion?.opt("ab_version")
        if (abVersion != null) {
            abVersions = abVersion.toString().split(",").map {
                it.toInt()
            }.toIntArray()
        }
    }

    /**
     * Returns silently until init has set initialized; otherwise it logs the flag and passes it
     * on.
     */
    fun updateSettings(isUpdateCache: Boolean) {
        if (!isInitialized()) {
            return
        }
        log?.d("libsettings" + "SettingsManager", "getRequestUrl() updateSettings()：$isUpdateCache")
        com.bytedance.news.common.settings.SettingsManager.m(isUpdateCache)
    }

    /**
     * A zero or negative interval disables the loop. Otherwise the interval becomes milliseconds,
     * e.g. 30 minutes is 1800000, and the observer gets a callback that calls
     * updateSettings(true).
     */
    fun startLoop(interval: Long, unit: TimeUnit = TimeUnit.MINUTES) {
        if (interval <= 0L) {
            return
        }
        // Lifecycle observers must be added on the main thread, hence Dispatchers.Main.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            try {
                val lifeCycle = ProcessLifecycleOwner.get()
                lifeCycle.lifecycle.addObserver(
                    SettingsLoopLifecycleObserver(
                        unit.toMillis(
                            interval
                        )
                    ) { updateSettings(true) }
                )
            } catch (e: NullPointerException) {
                // Only a NullPointerException is caught; the observer is then not added and the
                // loop never starts.
                BLog.error("libsettings" + "SettingsManager", "doLoop Failed.")
            }
        }
    }

    fun registerUpdateListener(listener: ISettingsUpdateListener, once: Boolean = false) {
        updateListenerProxy.registerSettingsListener(listener, once)
    }

    /**
     * Runs once; later calls return immediately. Dependencies are stored before updateSettings
     * runs, so its log call already has a logger.
     */
    fun init(
        log: ILog,
        network: INetwork,
        settingsConfig: SettingsConfig,
        settingsReport: ISettingsReport,
        updateSettingsFirst: Boolean
    ) {
        if (isInitialized()){
            return
        }
        setSettingsConfig(settingsConfig)
        this.settingsReport = settingsReport
        this.log = log
        this.network = network
        initKeva(settingsConfig.context)
        com.bytedance.news.common.settings.SettingsManager.j(updateListenerProxy, false)
        // Must be set before updateSettings, which returns early while uninitialized.
        initialized.set(true)
        if (updateSettingsFirst) {
            updateSettings(true)
        }
        // loopInterval is read in minutes, the default unit of startLoop.
        startLoop(settingsConfig.loopInterval)
        SharePreferencesServiceImpl.init(settingsConfig.context)
        // DelayedSettingsTask.doOnNewThread is posted to the main looper and runs about four
        // seconds after init returns.
        Handler(
            Looper.getMainLooper()
        ).postDelayed({ DelayedSettingsTask.doOnNewThread() }, 4000)
    }
}
