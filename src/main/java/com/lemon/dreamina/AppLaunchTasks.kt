package com.lemon.dreamina

import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.utils.launch.LaunchTask
import com.bytedance.dreamina.utils.launch.core.TaskDispatcher
import com.bytedance.dreamina.utils.launch.core.TaskParams
import com.bytedance.dreamina.utils.launch.core.TaskProcess

/** The app's set-up, run by DreaminaLauncher at start. */
object AppLaunchTasks {
    fun all(): List<LaunchTask> = listOf(ServicesTask(), SettingsTask())
}

/** Registers the app's service implementations with the Broker. */
@TaskParams(name = "services", dispatcher = TaskDispatcher.MAIN_IMMEDIATE, process = TaskProcess.ALL)
class ServicesTask : LaunchTask() {
    override suspend fun run() {
        AccountFacade.init(application)
    }
}
