/*
 * Lifecycle states of a task; the last three carry the result data, the error or the cancel
 * reason.
 */
package com.bytedance.dreamina.utils.task

sealed class TaskStatus {

    object Created : TaskStatus()

    object Pending : TaskStatus()

    object Running : TaskStatus()

    data class Completed(val data: Any?) : TaskStatus()

    data class Error(val throwable: Throwable?) : TaskStatus()

    data class Canceled(val reason: String?) : TaskStatus()

}
