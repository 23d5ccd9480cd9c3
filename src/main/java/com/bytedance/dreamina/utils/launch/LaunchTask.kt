/*
 * Base class for startup tasks whose settings come from a TaskParams annotation on the subclass.
 * execute() collects the status flows of the named dependencies, plus privacy agreement when
 * required, and launches a coroutine on the configured dispatcher. That coroutine waits until
 * every one of those flows reports satisfied, then calls start(), which runs the subclass's run()
 * and records the time taken and any error. Status moves from INIT to PENDING to RUNNING to
 * COMPLETE, and the attached listener is told at the start and at completion. attach() must be
 * called before the task starts, because start() uses the listener.
 */
package com.bytedance.dreamina.utils.launch

import android.app.Application
import androidx.lifecycle.asFlow
import com.bytedance.dreamina.utils.launch.core.LaunchDispatchers
import com.bytedance.dreamina.utils.launch.core.TaskDispatcher
import com.bytedance.dreamina.utils.launch.core.TaskListener
import com.bytedance.dreamina.utils.launch.core.TaskParams
import com.bytedance.dreamina.utils.launch.core.TaskStatus
import com.bytedance.dreamina.utils.launch.privacy.PrivacyManager
import com.bytedance.dreamina.utils.log.BLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class LaunchTask : Comparable<LaunchTask>, CoroutineScope {

    /**
     * A subclass without the TaskParams annotation fails here with a NullPointerException when it
     * is constructed.
     */
    val params: TaskParams = javaClass.getAnnotation(TaskParams::class.java)!!

    val tag: String = params.name + "#LaunchTask"

    private val mutableStatusFlow = MutableStateFlow<TaskStatus>(TaskStatus.INIT)

    val statusFlow: StateFlow<TaskStatus> get() = mutableStatusFlow

    val status: TaskStatus get() = mutableStatusFlow.value

    private val dispatcher: CoroutineDispatcher = when (params.dispatcher) {
        TaskDispatcher.BG -> LaunchDispatchers.bg()
        TaskDispatcher.IO -> LaunchDispatchers.io()
        TaskDispatcher.HEAVY -> LaunchDispatchers.heavy()
        TaskDispatcher.MAIN -> Dispatchers.Main
        TaskDispatcher.MAIN_IMMEDIATE -> Dispatchers.Main.immediate
    }

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the task's whole scope.
     */
    private val scopeContext = SupervisorJob() + dispatcher

    override val coroutineContext: CoroutineContext get() = scopeContext

    lateinit var application: Application

    private lateinit var globalListener: TaskListener

    fun attach(application: Application, listener: TaskListener) {
        this.application = application
        globalListener = listener
    }

    fun execute() {
        val flows = params.dependencies
            .map { name ->
                DreaminaLauncher.getTask(name).mutableStatusFlow.map {
                    // The check matches COMPLETE with or without a throwable, so a dependency that
                    // failed still unblocks the tasks that depend on it.
                    name to (it is TaskStatus.COMPLETE)
                }
            }
            .toMutableList()
        if (params.dependsOnPrivacy) {
            flows.add(PrivacyManager.agreed().asFlow().map { "Privacy" to it })
        }

        launch {
            mutableStatusFlow.value = TaskStatus.PENDING
            BLog.error(tag, "[execute]")
            if (flows.isNotEmpty()) {
                // wait until every dependency (and privacy, if required) is satisfied
                combine(flows) {
                    BLog.debug(tag, "[execute] ${it.joinToString()}")
                    it.all { (_, success) -> success }
                }.first { it }
            }
            start()
        }
    }

    abstract suspend fun run()

    override fun toString(): String {
        return "LaunchTask(" +
                "name=${params.name}, " +
                "dispatcher=${params.dispatcher}, " +
                "process=${params.process}, " +
                "priority=${params.priority}, " +
                "dependencies=${params.dependencies.joinToString()}, " +
                "dependsOnPrivacy=${params.dependsOnPrivacy}" +
                ")"
    }

    override fun compareTo(other: LaunchTask): Int {
        // Orders tasks by these rules in turn. A task that depends on the other sorts after it. A
        // task that needs privacy sorts after one that does not. A lower priority number comes
        // first. A lower dispatcher ordinal comes first. A task with no dependencies comes before
        // one with dependencies. Example: priority 1 against priority 3 gives 1 - 3 = -2, so the
        // first task comes earlier.
        if (params.dependencies.contains(other.params.name)) return 1
        if (other.params.dependencies.contains(params.name)) return -1
        if (params.dependsOnPrivacy != other.params.dependsOnPrivacy) return if (params.dependsOnPrivacy) 1 else -1
        if (params.priority != other.params.priority) return params.priority - other.params.priority
        if (params.dispatcher != other.params.dispatcher) return params.dispatcher.ordinal - other.params.dispatcher.ordinal
        if (params.dependencies.isEmpty() != other.params.dependencies.isEmpty()) return if (params.dependencies.isEmpty()) -1 else 1
        return 0
    }

    @Volatile
    var durationMillis = 0L
        private set

    suspend fun start() {
        BLog.error(tag, "[start]")
        // Only a PENDING task proceeds, so a second call made while the task is RUNNING or
        // COMPLETE returns at once.
        if (status !is TaskStatus.PENDING) return
        mutableStatusFlow.value = TaskStatus.RUNNING
        globalListener.onStart(this)
        var throwable: Throwable? = null
        val startTime = System.currentTimeMillis()
        // Any failure is caught and stored in COMPLETE instead of being thrown.
        runCatching { run() }
            .onSuccess { BLog.error(tag, "[start] successful") }
            .onFailure {
                BLog.error(tag, "[start] failed", it)
                throwable = it
            }
        // This is wall-clock time in milliseconds, measured around run() only.
        durationMillis = System.currentTimeMillis() - startTime
        mutableStatusFlow.value = TaskStatus.COMPLETE(throwable)
        globalListener.onComplete(this, durationMillis, throwable)
    }

    companion object
}
