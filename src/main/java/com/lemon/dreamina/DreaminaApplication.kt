/*
 * Starts the app process: onCreate sets up the shared context helpers, starts Koin only when no
 * global context exists, then hands the launch tasks to the launcher with a listener that logs
 * when each task starts and finishes.
 */
package com.lemon.dreamina

import android.app.Application
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.launch.DreaminaLauncher
import com.bytedance.dreamina.utils.launch.LaunchTask
import com.bytedance.dreamina.utils.launch.core.TaskListener
import com.bytedance.dreamina.utils.log.BLog
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import com.bytedance.dreamina.generateimpl.promptinput.genInputsKoinModule

/**
 * The app's start: sets the shared context, starts Koin, then hands the set-up to the launcher
 * as launch tasks (see AppLaunchTasks).
 */
open class DreaminaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ModuleCommon.init(this)
        ContextExtHelper.init(this)
        AppActivityRecorder.init(this)
        // startKoin throws when a global Koin context has already been started, so an existing
        // context is kept as it is.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@DreaminaApplication)
                modules(genInputsKoinModule)
            }
        }
        // The flag is true only in the main process, whose name equals the package name.
        // Application.getProcessName needs API level 28 or higher.
        DreaminaLauncher.launch(this, getProcessName() == packageName, AppLaunchTasks.all(), object : TaskListener {
            override fun onStart(task: LaunchTask) {
                BLog.info(TAG, "task ${task.params.name} started")
            }

            // A null throwable is printed as "error: null".
            override fun onComplete(task: LaunchTask, durationMillis: Long, throwable: Throwable?) {
                BLog.info(TAG, "task ${task.params.name} done in $durationMillis ms, error: $throwable")
            }
        })
    }

    companion object {
        private const val TAG = "DreaminaApplication"
    }
}
