/*
 * Defines two start-up tasks. IpcTask runs in every process on the immediate main dispatcher and
 * initialises TQuick with the package name and the default cache duration. DiskTask runs on the IO
 * dispatcher, with "services" and "settings" as its dependencies. It reads the disk manager
 * settings, sets up DreaminaFileManager, and sets every DiskManager field before calling start().
 * DiskManager's reports go through the AppLogApi registered with the Broker.
 */
package com.lemon.dreamina

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.settings.disk.DiskManagerConfig
import com.bytedance.dreamina.settings.disk.DiskManagerSettings
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.disk.DreaminaFileManager
import com.bytedance.dreamina.utils.launch.LaunchTask
import com.bytedance.dreamina.utils.launch.core.TaskDispatcher
import com.bytedance.dreamina.utils.launch.core.TaskParams
import com.bytedance.dreamina.utils.launch.core.TaskProcess
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.performance.ipc.TQuick
import com.bytedance.osfix.disk.DiskConfig
import com.bytedance.osfix.disk.DiskManager
import com.bytedance.osfix.disk.IDataReporter
import com.bytedance.osfix.disk.IDiskLog
import org.json.JSONObject

/** Puts the caching system-service proxies (TQuick) in front of the services of this process. */
@TaskParams(name = "ipc", dispatcher = TaskDispatcher.MAIN_IMMEDIATE, process = TaskProcess.ALL)
class IpcTask : LaunchTask() {
    override suspend fun run() {
        TQuick.getInstance().init(TQuick.Config(application.packageName, TQuick.Config.DEFAULT_CACHE_DURATION), 0,
            ContextExtHelper.get().buildInfo().isDebug())
    }
}

/**
 * The app's files: DreaminaFileManager with the disk manager settings, and the disk module
 * (DiskManager), whose usage reports go to the analytics log.
 */
@TaskParams(name = "disk", dispatcher = TaskDispatcher.IO, dependencies = ["services", "settings"])
class DiskTask : LaunchTask() {
    override suspend fun run() {
        // The cast throws ClassCastException if the settings object is not a DiskManagerConfig.
        val config = getSettings(DiskManagerSettings::class) as DiskManagerConfig
        // The same enable flag turns on both the file manager and DiskManager.
        DreaminaFileManager.init(application, config.enable, config.cacheSizeThreshold, config.cacheSizeTarget,
            config.cleanInterval, config.expirationThreshold)
        DiskManager.enabled = config.enable
        DiskManager.applicationContext = application
        // The disk module's debug mode follows the build's debug flag.
        DiskManager.diskConfig = DiskConfig(debug = ContextExtHelper.get().buildInfo().isDebug())
        DiskManager.diskLog = object : IDiskLog {
            override fun d(tag: String, message: String) = BLog.debug(tag, message)
            override fun e(tag: String, message: String) = BLog.error(tag, message)
        }
        DiskManager.dataReporter = object : IDataReporter {
            // The Broker is asked for AppLogApi on each report, not when the task runs. The string
            // map becomes a JSONObject for the event.
            override fun report(event: String, params: Map<String, String>) =
                (Broker.get().with(AppLogApi::class.java).get() as AppLogApi).onEventV3(event, JSONObject(params))
        }
        // Called last, after every DiskManager field above has been set.
        DiskManager.start()
    }
}
