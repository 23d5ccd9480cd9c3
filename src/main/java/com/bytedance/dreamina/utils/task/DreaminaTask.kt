/*
 * Holds one task's identity, ordering and status for TaskManager. create builds the task and
 * passes it to TaskManager.enqueue with the schedule flag. The onX methods then publish each
 * status change through a StateFlow, and runWith lets a screen wait for Running before doing its
 * work. compareTo orders tasks by priority, then by creation.
 */
package com.bytedance.dreamina.utils.task

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A task queued in [TaskManager]; its status moves Created, Pending, Running, then Completed,
 * Error or Canceled.
 */
class DreaminaTask private constructor(
    val config: TaskConfig
) : Comparable<DreaminaTask> {

    val id: String = UUID.randomUUID().toString()

    /**
     * Drawn from one counter shared by all tasks, so a later-created task gets a larger number;
     * the first task gets 1.
     */
    private val sequence = SEQUENCE.incrementAndGet()

    private val mutableStatus = MutableStateFlow<TaskStatus>(TaskStatus.Created)

    val status: StateFlow<TaskStatus> = mutableStatus

    suspend fun onPending() {
        mutableStatus.value = TaskStatus.Pending
    }

    suspend fun onStart() {
        mutableStatus.value = TaskStatus.Running
    }

    /**
     * A failed result still ends as Completed carrying null, since only getOrNull is kept.
     */
    suspend fun onComplete(result: Result<Any?>) {
        mutableStatus.value = TaskStatus.Completed(result.getOrNull())
    }

    suspend fun onError(throwable: Throwable?) {
        mutableStatus.value = TaskStatus.Error(throwable)
    }

    suspend fun onCancel(reason: String?) {
        mutableStatus.value = TaskStatus.Canceled(reason)
    }

    /**
     * Runs block in the owner's scope once this task is running.
     */
    fun runWith(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch {
            // Suspends until a collector sees Running; if the owner's lifecycle ends first, the
            // job is cancelled and block never runs.
            status.first { it == TaskStatus.Running }
            block()
        }

    /**
     * Ends this task: completed when isComplete, else cancelled.
     */
    fun dismiss(caller: String, isComplete: Boolean, reason: String? = null): Boolean =
        if (isComplete) TaskManager.complete(caller, id, null) else TaskManager.dismiss(caller, id, reason)

    /**
     * Higher priority sorts first: priority 1 against 0 yields 0.compareTo(1) = -1. On equal
     * priority the smaller sequence, the earlier task, sorts first.
     */
    override fun compareTo(other: DreaminaTask): Int =
        if (config.priority != other.config.priority) other.config.priority.compareTo(config.priority)
        else sequence.compareTo(other.sequence)

    override fun toString(): String = "DreaminaTask(id=$id, type=${config.type}, status=${status.value})"

    companion object {
        private val SEQUENCE = AtomicLong()

        fun create(caller: String, config: TaskConfig, schedule: Boolean): DreaminaTask =
            DreaminaTask(config).also { TaskManager.enqueue(caller, it, schedule) }
    }
}
