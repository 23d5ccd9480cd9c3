/*
 * Callbacks around one launch task's run; throwable is what the run failed with, or null.
 */
package com.bytedance.dreamina.utils.launch.core

import com.bytedance.dreamina.utils.launch.LaunchTask

interface TaskListener {
    fun onStart(task: LaunchTask)

    fun onComplete(task: LaunchTask, durationMillis: Long, throwable: Throwable?)
}
