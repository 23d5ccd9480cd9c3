/*
 * Turns the lifecycle callbacks of one Latch run into three kinds of output: timing reports to the
 * monitor, log lines to the optional client, and named points recorded in the perf collector. JSB
 * calls are tracked in both the perf collector and the promise collector under the same callbackId
 * and method name. Promise metrics, JS error reports and final results are delivered on the main
 * thread. When they are called from another thread, they are posted through mainHandler. Final
 * results take their stage name from the perf collector and reach latchResultAction before the
 * client.
 */
package com.bytedance.android.latch.internal

import android.os.Looper
import android.os.SystemClock
import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.LatchOptions
import com.bytedance.android.latch.internal.model.LatchJSError
import com.bytedance.android.latch.internal.model.LatchLogModel
import com.bytedance.android.latch.internal.model.LatchResult
import com.bytedance.android.latch.internal.perf.LatchJsbPromiseMetricCollector
import com.bytedance.android.latch.internal.perf.LatchPerfMetricCollector
import com.bytedance.android.latch.internal.perf.LatchPromiseMetric
import com.bytedance.android.latch.internal.util.mainHandler
import com.bytedance.android.latch.monitor.LatchClient
import org.json.JSONObject

/**
 * Wraps the two monitor services, [LatchOptions.Monitor] and [LatchClient], for internal use.
 */
class LatchMonitorWrapper(
        private val process: Latch.Process,
        private val pageUrl: String,
        private val engineType: String,
        private val monitor: LatchOptions.Monitor,
        private val perfMetric: LatchPerfMetricCollector,
        private val jsbPromiseMetric: LatchJsbPromiseMetricCollector,
        private val client: LatchClient?,
        private val latchResultAction: LatchResult.() -> Unit,
        private val customMessage: () -> String
) {

    /**
     * Captured once at construction with a monotonic clock that ignores wall-clock changes, so
     * every status report measures from the same origin.
     */
    private val startTime = SystemClock.elapsedRealtime()

    fun reportPerfMetrics() {
        // The client may be null here; it is handed to the collector as is.
        perfMetric.report(client, process)
    }

    fun onAllFinished() {
        reportMonitorStatus(5)
        sendLog(LatchLogModel("allFinished"))
    }

    fun onFilesLoaded() {
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.FILES_LOADED)
        reportMonitorStatus(103)
        sendLog(LatchLogModel("filesLoaded"))
    }

    fun onInitJsFinished() {
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.EVALUATE_PREFETCH_START)
        reportMonitorStatus(2)
        sendLog(LatchLogModel("initJsFinished"))
    }

    fun onPrefetchJsReturned() {
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.EVALUATE_PREFETCH_END)
        reportMonitorStatus(3)
        sendLog(LatchLogModel("prefetchJsReturned"))
    }

    /**
     * Unlike the other lifecycle callbacks, this one reports the monitor status before recording
     * its perf point.
     */
    fun onReadyToRunScript() {
        reportMonitorStatus(1)
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.EVALUATE_LATCH_INIT_START)
        sendLog(LatchLogModel("readyToRunScript"))
    }

    fun onWorkerReady() {
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.WORKER_READY)
        reportMonitorStatus(102)
        sendLog(LatchLogModel("workerReady"))
    }

    fun onAttachCallbackTime(time: Long) {
        // The timestamp comes from the caller instead of being measured here.
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.ATTACH_CALLBACK_END_TIME, time = time)
    }

    fun sendLog(logModel: LatchLogModel) {
        // Without a client, log lines are dropped, while monitor reports still go out.
        client?.log(process, logModel)
    }

    // Reports the given status code with the time elapsed since this wrapper was created
    fun reportMonitorStatus(status: Int) {
        // For example, if the wrapper was created at 1000 ms and this runs at 1350 ms, the monitor
        // receives 350.
        val time = SystemClock.elapsedRealtime() - startTime
        monitor.reportTiming(pageUrl, status, time)
    }

    fun onEndAttach(endAttachJson: JSONObject) {
        sendLog(LatchLogModel("endAttach: $endAttachJson"))
        // The end of attach is recorded as the start of the attach callback phase.
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.ATTACH_CALLBACK_START)
    }

    fun onPrefetchJsAttach(attachJson: JSONObject) {
        sendLog(LatchLogModel("prefetchJsAttach: $attachJson"))
    }

    fun onSendJsEvent(callbackId: String) {
        sendLog(LatchLogModel("sendJsEvent; callbackId: $callbackId"))
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.SEND_JS_EVENT, callbackId = callbackId)
    }

    fun onStartAttach(attachJson: JSONObject) {
        sendLog(LatchLogModel("startAttach: $attachJson"))
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.ATTACH_START)
    }

    fun onAttachCallbackEnd(callbackId: String, time: Long) {
        // callbackId is passed by position and time by name, so this point is keyed to one
        // callback.
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.ATTACH_CALLBACK_END,
                callbackId,
                time = time)
    }

    fun reportPromiseMetric(callbackId: String, promiseMetric: LatchPromiseMetric) {
        // On the main thread this runs inline; otherwise recording and reporting are posted
        // together. Either way, report runs after recordPromise, so it sees the new metric.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                jsbPromiseMetric.recordPromise(callbackId, promiseMetric)
                jsbPromiseMetric.report(process, callbackId, client)
            }
        } else {
            jsbPromiseMetric.recordPromise(callbackId, promiseMetric)
            jsbPromiseMetric.report(process, callbackId, client)
        }
    }

    fun onReceiveJsEvent(callbackId: String, time: Long) {
        sendLog(LatchLogModel("receiveJsEvent; callbackId: $callbackId"))
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.RECEIVE_JS_EVENT,
                callbackId,
                time = time)
    }

    fun onJsbEnd(callbackId: String, methodName: String) {
        sendLog(LatchLogModel("jsbEnd; methodName: $methodName, callbackId: $callbackId"))
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.JSB_END, callbackId, methodName)
        // Both collectors get the same callbackId and method name, which lets jsbEnd be matched
        // with the earlier jsbStart.
        jsbPromiseMetric.jsbEnd(callbackId, methodName)
    }

    fun onJsbStart(callbackId: String, methodName: String) {
        sendLog(LatchLogModel("jsbStart; methodName: $methodName, callbackId: $callbackId"))
        perfMetric.record(LatchPerfMetricCollector.PerfPoints.JSB_INIT, callbackId, methodName)
        jsbPromiseMetric.jsbStart(callbackId, methodName)
    }

    fun onError(occasion: Int, message: String, extra: Map<String, Any>) {
        // The monitor event and the log line, which is sent with level 3, go out on the calling
        // thread; only the JS error report moves to the main thread.
        monitor.reportEvent(pageUrl, occasion, message, extra)
        sendLog(LatchLogModel("Error occurred: $message, occasion: $occasion," +
                " pageUrl: $pageUrl, extra: $extra",
                3))
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                client?.reportJsError(process, LatchJSError(
                        when(occasion) {
                            1 -> "latch.init.js"
                            2 -> "prefetch.js"
                            else -> "unknown"
                        }, message))
            }
        } else {
            client?.reportJsError(process, LatchJSError(
                    when(occasion) {
                        1 -> "latch.init.js"
                        2 -> "prefetch.js"
                        else -> "unknown"
                    }, message))
        }
    }

    fun notifyResult(code: Int, subCode: Int, errMsg: String, duration: Int) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted block builds the result when it runs, so the message and the current
            // stage are read at that moment, not at call time.
            mainHandler.post {
                // Code -3 takes its message from customMessage
                val msg = if (code == -3) customMessage() else errMsg
                val result = LatchResult(code,
                        subCode,
                        perfMetric.currentStage.displayName,
                        msg,
                        duration,
                        engineType)
                // The local action sees the result before the client is notified, which is skipped
                // when the client is null.
                latchResultAction(result)
                client?.notifyResult(process, result)
            }
        } else {
            val msg = if (code == -3) customMessage() else errMsg
            // The inline branch builds the same result immediately, with the stage name as it
            // stands at call time.
            val result = LatchResult(code,
                    subCode,
                    perfMetric.currentStage.displayName,
                    msg,
                    duration,
                    engineType
                )
            latchResultAction(result)
            client?.notifyResult(process, result)
        }
    }
}
