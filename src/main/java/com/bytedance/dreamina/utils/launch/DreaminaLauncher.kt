/*
 * Starts a set of launch tasks for the current process and reports when they finish. launch
 * filters the tasks by process, registers them by name in taskMap, checks the dependency graph,
 * starts two completion watchers and then calls execute on each task. Completion is read from each
 * task's statusFlow. It is published through two LiveData flags: one for tasks that don't depend
 * on privacy, and one for all tasks.
 */
package com.bytedance.dreamina.utils.launch

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.bytedance.dreamina.utils.launch.core.TaskDispatcher
import com.bytedance.dreamina.utils.launch.core.TaskListener
import com.bytedance.dreamina.utils.launch.core.TaskProcess
import com.bytedance.dreamina.utils.launch.core.TaskStatus
import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlin.coroutines.CoroutineContext

object DreaminaLauncher : CoroutineScope {

    private const val TAG = "DreaminaLauncher"

    /**
     * Written at the start of launch and read from the watcher coroutines, hence volatile; it
     * stays 0 until launch runs.
     */
    @Volatile
    var startTime: Long = 0L
        private set
    @Volatile
    var endTime: Long = 0L
        private set
    /**
     * Rebuilt on each launch call; reading it before the first launch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var taskMap: ConcurrentHashMap<String, LaunchTask>
    /**
     * Only ever posted true, and holds no value until then.
     */
    private val allTasksCompleteData = MutableLiveData<Boolean>()
    val allTasksComplete: LiveData<Boolean> = allTasksCompleteData

    private val beforePrivacyTasksCompleteData = MutableLiveData<Boolean>()
    val beforePrivacyTasksComplete: LiveData<Boolean> = beforePrivacyTasksCompleteData

    /**
     * SupervisorJob keeps a failure in one watcher from cancelling the other. No dispatcher is
     * given, so launch runs on Dispatchers.Default and the flags must use postValue.
     */
    private val scope = CoroutineScope(SupervisorJob())

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Returns true once allTasksComplete turns true, or null if timeoutMill passes first.
     */
    suspend fun awaitAllTasksComplete(timeoutMill: Long) = withTimeoutOrNull(timeoutMill) {
        allTasksComplete.asFlow().first { it }
    }

    /**
     * detectCycle either throws or returns false, so this returns false or lets the
     * IllegalStateException stop launch.
     */
    private fun hasCyclicDependencies(): Boolean {
        val visited = hashMapOf<String, Boolean>()
        val recursionStack = hashMapOf<String, Boolean>()
        taskMap.forEach {
            if (detectCycle(it.key, visited, recursionStack)) {
                return true
            }
        }
        return false
    }

    private fun detectCycle(
        taskName: String,
        visited: HashMap<String, Boolean>,
        recursionStack: HashMap<String, Boolean>
    ): Boolean {
        // Depth-first search: a name still on the current path means the graph loops back. For
        // example, with A→B→A, A is found on the stack while visiting B's dependency.
        if (recursionStack[taskName] == true) {
            throw IllegalStateException("Task[$taskName] has cyclic dependencies")
        }
        if (visited[taskName] == true) {
            return false
        }
        // Names missing from taskMap are marked visited but have no dependencies to walk;
        // checkDependencies rejects them afterwards.
        visited[taskName] = true
        recursionStack[taskName] = true

        taskMap[taskName]?.params?.dependencies?.forEach { dependency ->
            if (detectCycle(dependency, visited, recursionStack)) {
                return true
            }
        }
        // Leaving the path lets other branches reach this task again without a false cycle, e.g.
        // A→C and B→C.
        recursionStack[taskName] = false
        return false
    }

    fun getTask(name: String): LaunchTask {
        // Throws IllegalArgumentException for a name not registered by the latest launch.
        return requireNotNull(taskMap[name])
    }

    private fun observeGlobalEvents(list: List<LaunchTask>) {
        scope.launch {
            // checkDependencies ensures these tasks never list a privacy task as a dependency.
            val notDependsOnPrivacyList = list.filterNot { it.params.dependsOnPrivacy }
            BLog.error(TAG, "[observeGlobalEvents] notDependsOnPrivacyList: \n${notDependsOnPrivacyList.joinToString("\n")}")
            notDependsOnPrivacyList.waitForCompleted()
            BLog.error(TAG, "[observeGlobalEvents] beforePrivacyTasksComplete, cost: ${System.currentTimeMillis() - startTime}")
            beforePrivacyTasksCompleteData.postValue(true)
        }

        scope.launch {
            list.waitForCompleted()
            endTime = System.currentTimeMillis()
            BLog.error(TAG, "[observeGlobalEvents] allTasksComplete, cost: ${endTime - startTime}")
            allTasksCompleteData.postValue(true)
        }
    }

    // Suspends until every task's status flow reports COMPLETE; an empty list is complete at once
    // (combining no flows emits nothing).
    private suspend fun List<LaunchTask>.waitForCompleted() {
        if (isEmpty()) return
        combine(*flowsByScope()) { statuses ->
            statuses.all { it is TaskStatus.COMPLETE }
        }.first { it }
    }

    /**
     * Keeps list order, so combine sees one status per task.
     */
    private fun List<LaunchTask>.flowsByScope() = map { it.statusFlow }.toTypedArray()

    private fun checkDependencies(list: List<LaunchTask>) {
        list.forEach {
            it.params.dependencies.forEach { dependName ->
                val task = taskMap[dependName]
                task ?: throw IllegalArgumentException(
                    "Can't find dependent task[$dependName] for ${it.params.name}"
                )
                // A task on MAIN or MAIN_IMMEDIATE may depend only on tasks on those two
                // dispatchers; tasks on any other dispatcher may depend on anything.
                if (!isDispatchCompatible(it.params.dispatcher, task.params.dispatcher)) {
                    throw IllegalArgumentException(
                        "Main thread task[${it.params.name}] can't depend on sub thread task[$dependName]!"
                    )
                }
                // A task with dependsOnPrivacy false listing one with true is rejected; the
                // reverse is allowed.
                if (!it.params.dependsOnPrivacy && task.params.dependsOnPrivacy) {
                    throw IllegalArgumentException(
                        "Non-privacy task[${it.params.name}] can't depend on privacy task[$dependName]!"
                    )
                }
            }
        }
    }

    private fun isDispatchCompatible(lhs: TaskDispatcher, rhs: TaskDispatcher) = when {
        // Example: MAIN depending on MAIN_IMMEDIATE gives true, while MAIN depending on any other
        // dispatcher gives false.
        lhs != TaskDispatcher.MAIN && lhs != TaskDispatcher.MAIN_IMMEDIATE -> true
        else -> rhs == TaskDispatcher.MAIN || rhs == TaskDispatcher.MAIN_IMMEDIATE
    }

    fun launch(
        application: Application,
        isMainProcess: Boolean,
        unsolvedTasks: List<LaunchTask>,
        globalListener: TaskListener
    ) {
        BLog.error(TAG, "[launch] isMainProcess:$isMainProcess")

        startTime = System.currentTimeMillis()

        // Parses as ALL || ((process == MAIN) == isMainProcess). In the main process, ALL and MAIN
        // tasks run; elsewhere, every task except MAIN ones runs.
        val finalList = unsolvedTasks.filter {
            val taskProcess = it.params.process
            taskProcess == TaskProcess.ALL || taskProcess == TaskProcess.MAIN == isMainProcess
        }
        taskMap = ConcurrentHashMap()
        finalList.forEach { task ->
            if (taskMap.containsKey(task.params.name)) {
                throw IllegalArgumentException("Duplicated task[${task.params.name}]")
            }
            taskMap[task.params.name] = task
            task.attach(application, globalListener)
        }
        hasCyclicDependencies()
        checkDependencies(finalList)
        // The copy keeps the filtered input order; nothing is reordered here.
        val sorted = finalList.toMutableList()
        BLog.error(TAG, "[launch] sorted:")
        sorted.forEach {
            BLog.error(TAG, "[launch] $it")
        }

        // Both watchers start before any task executes.
        observeGlobalEvents(sorted)

        sorted.forEach {
            it.execute()
        }
    }
}
