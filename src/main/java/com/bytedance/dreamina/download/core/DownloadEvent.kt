/*
 * Records timing marks and errors for one download task and for each of its sources, then logs a
 * cost breakdown. The task's start and end methods stamp wall-clock times into volatile fields,
 * and each cost property is end minus start. getOrCreateSubEvent builds one SubEvent per source,
 * seeded with a snapshot of the task start and of the permission and source-creation costs.
 * SubEvent times the source's own download, process and save phases. printLog reads all of this
 * and is meaningful once the task end mark is stamped.
 */
package com.bytedance.dreamina.download.core

import com.bytedance.dreamina.utils.TimeUtils
import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.ConcurrentHashMap

// 主要是做打点的
class DownloadEvent(val reportInfo: DownloadReportInfo) {

    /**
     * Volatile, so a mark stamped on one thread is seen by any thread that later reads the costs.
     */
    @Volatile
    var taskStartTime: Long = 0L

    @Volatile
    var checkPermissionStartTime = 0L

    @Volatile
    var checkPermissionEndTime: Long = 0L

    @Volatile
    var createSourcesStartTime = 0L

    @Volatile
    var createSourcesEndTime: Long = 0L

    @Volatile
    var scheduleStartTime = 0L

    @Volatile
    var scheduleEndTime: Long = 0L

    @Volatile
    var dispatchStartTime = 0L

    @Volatile
    var dispatchEndTime: Long = 0L

    @Volatile
    var taskEndTime: Long = 0L

    @Volatile
    var error: Throwable? = null

    // 创建时间
    val createTime = System.currentTimeMillis()
    /**
     * createTime is in the tag so log lines from separate tasks can be told apart; every SubEvent
     * reuses this tag.
     */
    val logTag = "DownloadEvent-$createTime"

    /**
     * Each cost is end minus start, clamped to at least -1. With start stamped at 1000 and end
     * still 0, the difference is -1000, which clamps to -1 and marks a phase with no end yet.
     */
    val checkPermissionCost: Long
        get() = (checkPermissionEndTime - checkPermissionStartTime).coerceAtLeast(-1L)

    val createSourcesCost: Long
        get() = (createSourcesEndTime - createSourcesStartTime).coerceAtLeast(-1L)

    val dispatchCost: Long
        get() = (dispatchEndTime - dispatchStartTime).coerceAtLeast(-1L)
    /**
     * A code exists only when the error is a DownloadException; any other throwable gives null.
     */
    val errorCode: Int?
        get() = (error as? DownloadException)?.code

    val errorMessage: String?
        get() = error?.message

    val scheduleCost: Long
        get() = (scheduleEndTime - scheduleStartTime).coerceAtLeast(-1L)

    val totalCost: Long
        get() = (taskEndTime - taskStartTime).coerceAtLeast(-1L)

    // 每个资源的耗时统计
    class SubEvent(
        val source: DownloadSource,
        val logTag: String,
        val taskStartTime: Long,
        val checkPermissionCost: Long,
        val createSourcesCost: Long,
    ) {

        // Logs the snapshot values this sub-event was created with, which later changes to the
        // task's marks do not alter.
        init {
            BLog.error(
                logTag,
                "[init] taskStart:$taskStartTime, checkPermissionCost:$checkPermissionCost, createSourcesCost:$createSourcesCost"
            )
        }

        @Volatile
        var sourceStartTime: Long = 0L

        @Volatile
        var downloadStartTime = 0L

        @Volatile
        var downloadEndTime: Long = 0L

        @Volatile
        var processStartTime = 0L

        @Volatile
        var processEndTime: Long = 0L

        @Volatile
        var saveStartTime = 0L

        @Volatile
        var saveEndTime: Long = 0L

        @Volatile
        var sourceEndTime: Long = 0L

        @Volatile
        var error: Throwable? = null

        val downloadCost: Long
            get() = (downloadEndTime - downloadStartTime).coerceAtLeast(-1L)
        val errorCode: Int?
            get() = (error as? DownloadException)?.code

        val errorMessage: String?
            get() = error?.message
        // Stays true until onSourceFailed stores a throwable.
        val isSuccessful: Boolean
            get() = error == null

        val processCost: Long
            get() = (processEndTime - processStartTime).coerceAtLeast(-1L)

        val saveCost: Long
            get() = (saveEndTime - saveStartTime).coerceAtLeast(-1L)

        val sourceCost: Long
            get() = (sourceEndTime - sourceStartTime).coerceAtLeast(-1L)

        // Measured from the task's start, not the source's. With task start 1000, source start
        // 1200 and source end 1500, totalCost is 500 while sourceCost is 300.
        val totalCost: Long
            get() = (sourceEndTime - taskStartTime).coerceAtLeast(-1L)

        fun onDownloadEnd() {
            BLog.error(logTag, "[downloadInternal] onDownloadEnd:${source}")
            downloadEndTime = System.currentTimeMillis()
        }

        fun onDownloadStart() {
            BLog.error(logTag, "[downloadInternal] onDownloadStart:${source}")
            downloadStartTime = System.currentTimeMillis()
        }

        fun onProcessEnd() {
            BLog.error(logTag, "[downloadInternal] onProcessEnd:${source}")
            processEndTime = System.currentTimeMillis()
        }

        fun onProcessStart() {
            BLog.error(logTag, "[downloadInternal] onProcessStart:${source}")
            processStartTime = System.currentTimeMillis()
        }

        fun onSaveEnd() {
            BLog.error(logTag, "[downloadInternal] onSaveEnd:${source}")
            saveEndTime = System.currentTimeMillis()
        }

        fun onSaveStart() {
            BLog.error(logTag, "[downloadInternal] onSaveStart:${source}")
            saveStartTime = System.currentTimeMillis()
        }

        fun onSourceStart() {
            BLog.error(logTag, "[downloadInternal] onSourceStart:${source}")
            sourceStartTime = System.currentTimeMillis()
        }

        fun onSourceSuccessful() {
            BLog.error(logTag, "[downloadInternal] onSourceSuccessful:${source}")
            sourceEndTime = System.currentTimeMillis()
        }

        // Stores the error before the end time, so isSuccessful turns false and sourceCost still
        // covers the failed source.
        fun onSourceFailed(throwable: Throwable) {
            BLog.error(logTag, "[downloadInternal] onSourceFailed:${source}, throwable=$throwable")
            error = throwable
            sourceEndTime = System.currentTimeMillis()
        }
    }

    /**
     * Concurrent map, so sources on several threads can register at once; equal sources share one
     * entry.
     */
    val subEvents = ConcurrentHashMap<DownloadSource, SubEvent>()

    fun onCheckPermissionEnd() {
        BLog.error(logTag, "[downloadInternal] onCheckPermissionEnd")
        checkPermissionEndTime = System.currentTimeMillis()
    }

    fun onCheckPermissionStart() {
        BLog.error(logTag, "[downloadInternal] onCheckPermissionStart")
        checkPermissionStartTime = System.currentTimeMillis()
    }

    fun onCreateSourcesEnd() {
        BLog.error(logTag, "[downloadInternal] onCreateSourcesEnd")
        createSourcesEndTime = System.currentTimeMillis()
    }

    fun onCreateSourcesStart() {
        BLog.error(logTag, "[downloadInternal] onCreateSourcesStart")
        createSourcesStartTime = System.currentTimeMillis()
    }

    fun onDispatchEnd() {
        BLog.error(logTag, "[downloadInternal] onDispatchEnd")
        dispatchEndTime = System.currentTimeMillis()
    }

    fun onDispatchStart() {
        BLog.error(logTag, "[downloadInternal] onDispatchStart")
        dispatchStartTime = System.currentTimeMillis()
    }

    fun onScheduleEnd() {
        BLog.error(logTag, "[downloadInternal] onScheduleEnd")
        scheduleEndTime = System.currentTimeMillis()
    }

    fun onScheduleStart() {
        BLog.error(logTag, "[downloadInternal] onScheduleStart")
        scheduleStartTime = System.currentTimeMillis()
    }

    fun onTaskStart() {
        BLog.error(logTag, "[downloadInternal] onTaskStart")
        taskStartTime = System.currentTimeMillis()
    }

    /**
     * A task error makes printLog show only this error and skip the per-source details.
     */
    fun onTaskFailed(throwable: Throwable) {
        BLog.error(logTag, "[downloadInternal] onTaskFailed, throwable=$throwable")
        error = throwable
        taskEndTime = System.currentTimeMillis()
    }

    fun onTaskSuccessful() {
        BLog.error(logTag, "[downloadInternal] onTaskSuccessful")
        taskEndTime = System.currentTimeMillis()
    }

    /**
     * Appends one source's costs, each possibly -1 if its end was never stamped, followed by its
     * error if it has one.
     */
    private fun SubEvent.printLog(builder: StringBuilder) {
        builder.append(
            "    - 详情: $source\n" +
                    "        - 从任务开始: $totalCost\n" +
                    "        - 从资源开始: $sourceCost\n" +
                    "        - 下载: $downloadCost\n" +
                    "        - 处理: $processCost\n" +
                    "        - 保存: $saveCost\n"
        )
        if (error != null) {
            builder.append("  - 错误信息：$error\n")
        }
    }

    /**
     * Builds the whole breakdown into one string and logs it in a single call, headed by the
     * formatted creation time.
     */
    fun printLog() {
        val builder = StringBuilder()
        builder.append(
            "Dreamina下载任务耗时分布：${
                TimeUtils.formatTime(
                    createTime,
                    "yyyy-M-d HH:mm:ss.SS"
                )
            }(${createTime})\n"
        )
        builder.append("  - 总共：${totalCost}\n")
        builder.append("  - 检查权限：${checkPermissionCost}\n")
        builder.append("  - 创建资源：${createSourcesCost}\n")
        builder.append("  - 调度资源：${scheduleCost}\n")
        builder.append("  - 分发结果：${dispatchCost}\n")
        builder.append("  - 资源耗时分布：\n")
        // The task-level error takes precedence; sub-events are listed only when the task has no
        // error.
        if (error != null) {
            builder.append("  - 错误信息：$error\n")
        } else {
            subEvents.forEach { (source, event) ->
                event.printLog(builder)
            }
        }
        BLog.error("DownloadEvent", "[printLog] $builder")

    }

    /**
     * Check-then-putIfAbsent keeps one SubEvent per source under races. If two threads both miss,
     * both construct one, but only the first insert stays and the other thread returns it.
     */
    fun getOrCreateSubEvent(source: DownloadSource): SubEvent {
        var event: SubEvent? = subEvents[source]
        if (event == null) {
            event =
                SubEvent(source, logTag, taskStartTime, checkPermissionCost, createSourcesCost)
            val oldEvent = subEvents.putIfAbsent(source, event)
            if (oldEvent != null) {
                event = oldEvent
            }
        }
        return event
    }
}
