/*
 * Runs tasks one at a time on a main-thread scope, and reuses tasks that share a config type.
 * enqueue queues a Created task. scheduleInternal then polls it, marks it running and awaits a
 * deferred, which ends when complete resolves it, dismiss cancels it or the config timeout fires.
 * It then archives the task and polls the next one.
 */
package com.bytedance.dreamina.utils.task

import com.bytedance.dreamina.utils.coroutine.JobWrapper
import com.bytedance.dreamina.utils.coroutine.createJobWrapper
import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.PriorityBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object TaskManager : CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * Waiting tasks leave in the queue's priority order, not in insertion order.
     */
    private val pendingTasks = PriorityBlockingQueue<DreaminaTask>()

    /**
     * Set only while scheduleInternal awaits a task; it blocks a second run and lets complete and
     * dismiss reach the running task.
     */
    @Volatile
    private var runningJobWrapper: JobWrapper<CompletableDeferred<Any?>, DreaminaTask>? = null

    private val completedTasks = arrayListOf<DreaminaTask>()

    fun getCompletedTasks(): List<DreaminaTask> = ArrayList(completedTasks)

    fun getOrCreateTask(caller: String, config: TaskConfig, schedule: Boolean = true): DreaminaTask {
        // Running or pending tasks of the same type are reused; finished ones are not searched, so
        // a type that already completed gets a fresh task.
        return findExistingTask(config) ?: DreaminaTask.create(caller, config, schedule)
    }

    fun removeCompletedTask(caller: String, config: TaskConfig): Boolean {
        // Removes only the first match by type.
        val target = completedTasks.find { it.config.type == config.type }
        return if (target != null) {
            completedTasks.remove(target)
            BLog.error("TaskManager", "[removeCompletedTask] caller:${caller}, type:${config.type}")
            true
        } else {
            BLog.error("TaskManager", "[removeCompletedTask] caller:${caller}, task[${config.type}] is not found")
            false
        }
    }

    private fun findExistingTask(config: TaskConfig): DreaminaTask? {
        // If type A is both running and pending, the running task is returned.
        return when (runningJobWrapper?.data?.config?.type) {
            config.type -> runningJobWrapper?.data
            else -> pendingTasks.find { it.config.type == config.type }
        }
    }

    fun enqueue(caller: String, task: DreaminaTask, schedule: Boolean) {
        // Any status other than Created throws.
        when (val status = task.status.value) {
            TaskStatus.Created -> {
                BLog.error("TaskManager", "[enqueue] caller:${caller}, task:${task}, schedule:${schedule}")
                pendingTasks.offer(task)
                launch {
                    task.onPending()
                    // With schedule false the task waits until another call runs scheduleInternal.
                    if (schedule) {
                        scheduleInternal()
                    }
                }
            }
            else -> throw IllegalStateException("Illegal task state:${status}")
        }
    }

    fun complete(caller: String, id: String, data: Any?): Boolean {
        // An id that is only pending returns false.
        if (runningJobWrapper?.data?.id != id) {
            return BLog.error("TaskManager", "[complete] caller:${caller}, task[${id}] is not running")
                .run { return@run false }
        }

        BLog.error("TaskManager", "[complete] caller:${caller}, id:${id}, data:${data}")
        // Resolving the deferred resumes the await in scheduleInternal, which then takes its
        // success path.
        runningJobWrapper?.job?.complete(data)
        return true
    }

    fun dismiss(caller: String, id: String, reason: String?): Boolean {
        val prevRunTask = runningJobWrapper?.data
        val isFound: Boolean
        if (prevRunTask?.id != id) {
            // A pending task is dropped from the queue and told of its cancellation, so it never
            // starts.
            val target = pendingTasks.find { it.id == id }
            isFound = target?.let {
                pendingTasks.remove(target)
                launch {
                    it.onCancel(reason)
                }
                true
            } ?: false
        } else {
            // cancel异常后会执行到scheduleInternal方法
            runningJobWrapper?.job?.cancel(reason ?: "interrupted by $caller")
            isFound = true
        }
        if (isFound) {
            BLog.error("TaskManager", "[dismiss] caller:${caller}, id:${id}, reason:${reason}")
        } else {
            BLog.error("TaskManager", "[dismiss] caller:${caller}, task[${id}] is not found")
        }
        return isFound
    }

    // 依次取出等待中的任务执行，结束后继续调度下一个
    internal suspend fun scheduleInternal() {
        // The recursive call at the end, not this caller, starts tasks queued while one is
        // running.
        if (runningJobWrapper != null) {
            return
        }

        val nextTask = pendingTasks.poll() ?: return
        val completable = CompletableDeferred<Any?>()
        runningJobWrapper = createJobWrapper(completable, nextTask)

        val result = runCatching {
            // A timeout or a cancellation throws here, and runCatching routes both to onError.
            withTimeout(nextTask.config.timeout) {
                nextTask.onStart()
                completable.await()
            }
        }
        result.onSuccess {
            nextTask.onComplete(result)
        }
        result.onFailure {
            nextTask.onError(it)
        }

        // The task is archived whether it succeeded or failed, and the slot is cleared before
        // polling again.
        completedTasks.add(nextTask)
        runningJobWrapper = null
        scheduleInternal()
    }

}
