package com.bytedance.dreamina.utils.launch.core

sealed class TaskStatus {
    object INIT : TaskStatus()
    object PENDING : TaskStatus()
    object RUNNING : TaskStatus()

    /** Finished; [throwable] is what the run failed with, or null. */
    data class COMPLETE(val throwable: Throwable?) : TaskStatus()
}
