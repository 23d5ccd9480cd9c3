/*
 * Runs each detect task on an IO coroutine and fans each task's updates out to the registered
 * listeners. A long-chain monitor, built lazily by prepare, passes on only messages whose submit
 * id matches an unfinished task, and it falls back to polling the server for the results of
 * waiting tasks. detect calls prepare itself, so it needs no earlier call, while start and release
 * act only once a monitor exists.
 */
package com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect

import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity
import com.bytedance.dreamina.generateimpl.videoaction.module.longchain.LongChainMonitor
import com.bytedance.dreamina.generateimpl.videoaction.module.longchain.LongChainMonitorBuilder
import com.bytedance.dreamina.generateimpl.videoaction.module.longchain.LongChainTaskManager
import com.bytedance.dreamina.generateimpl.videoaction.utils.isDetectFinished
import com.bytedance.dreamina.generateimpl.videoaction.utils.toVideoActionTag
import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class VideoTemplateDetectServiceImpl : LongChainTaskManager<VideoTemplateDetectTask>(), VideoTemplateDetectService {

    /**
     * Copy-on-write, so listeners can be added or removed while a task's callback is iterating
     * them.
     */
    private val listeners = CopyOnWriteArrayList<VideoTemplateDetectServiceListener>()

    // Tasks block their thread while they wait for the server, so they run on IO.
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var monitor: LongChainMonitor<VideoTemplateDetectWSNotifyMsg>? = null

    override fun prepare() {
        // Builds the monitor once; later calls keep the first one.
        if (monitor != null) return
        monitor = LongChainMonitorBuilder<VideoTemplateDetectWSNotifyMsg>()
            .setMsgClass(VideoTemplateDetectWSNotifyMsg::class)
            .setMsgSelector { msg -> tasks.any { it.submitId == msg.submitId && !it.finished } }
            .setPollingHandler { pollWaitingTasks() }
            .build()
    }

    // Each host starts the service; the channel is registered once, not once a host.
    override fun start() {
        monitor?.run {
            removeWsChannel()
            register()
        }
    }

    override fun release() {
        monitor?.removeWsChannel()
    }

    override fun addListener(listener: VideoTemplateDetectServiceListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: VideoTemplateDetectServiceListener) {
        listeners.remove(listener)
    }

    override fun detect(entity: VideoTemplateDetectTaskEntity, silent: Boolean) {
        prepare()
        // The task that replaceTask returns is the one executed; monitor is non-null here because
        // prepare ran just above.
        val task = replaceTask(VideoTemplateDetectTask(entity.submitId, silent, entity, monitor!!) { info ->
            listeners.forEach { it.onDetectChange(info) }
        })
        scope.launch {
            // runCatching takes in a thrown failure, so removeFinished runs whether execute
            // succeeded or not.
            runCatching { task.execute() }.onFailure { BLog.error(TAG, "detect ${task.submitId} failed: $it") }
            removeFinished()
        }
    }

    /** Finishes the waiting tasks whose results the server has; true once none waits. */
    private suspend fun pollWaitingTasks(): Boolean {
        val waiting = tasks.filter { !it.finished }
        // True tells the polling handler that nothing waits. For example, with task A finished and
        // B waiting, only B's id is requested, and false is returned whatever the server answers.
        if (waiting.isEmpty()) return true
        // A null response or task list counts as no results, so every waiting task stays waiting
        // until the next poll.
        val results = VideoTemplateDetectTask.requestDetectResult(waiting.map { it.submitId })?.data?.taskList.orEmpty()
        waiting.forEach { task ->
            results.firstOrNull { it.submitId == task.submitId && it.isDetectFinished() }?.let { task.complete(it) }
        }
        return false
    }

    companion object {
        private val TAG = "VideoTemplateDetectService".toVideoActionTag()
    }
}
