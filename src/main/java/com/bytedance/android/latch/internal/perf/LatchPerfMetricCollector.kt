package com.bytedance.android.latch.internal.perf

import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.monitor.LatchClient
import org.json.JSONObject

/**
 * The timeline of one latch process: the time of each point, those of bridge calls under their
 * callback id, and the stage that the last point reached.
 */
class LatchPerfMetricCollector {

    enum class Stage(val displayName: String) {
        START("start"), WORKER_READY("worker_ready"), FILES_LOADED("files_loaded"),
        INIT_JS("init_js"), PREFETCH_JS("prefetch_js"), PREFETCH_RETURNED("prefetch_returned"),
        ATTACHED("attached")
    }

    /** Points with a stage move the process on; the others belong to one bridge call. */
    enum class PerfPoints(val stage: Stage? = null) {
        LATCH_START(Stage.START),
        WORKER_READY(Stage.WORKER_READY),
        FILES_LOADED(Stage.FILES_LOADED),
        EVALUATE_LATCH_INIT_START(Stage.INIT_JS),
        EVALUATE_PREFETCH_START(Stage.PREFETCH_JS),
        EVALUATE_PREFETCH_END(Stage.PREFETCH_RETURNED),
        ATTACH_START(Stage.ATTACHED),
        ATTACH_CALLBACK_START,
        ATTACH_CALLBACK_END,
        ATTACH_CALLBACK_END_TIME,
        SEND_JS_EVENT,
        RECEIVE_JS_EVENT,
        JSB_INIT,
        JSB_END
    }

    @Volatile
    var currentStage: Stage = Stage.START
        private set

    private val points = JSONObject()
    private val calls = JSONObject()

    @Synchronized
    fun record(point: PerfPoints, callbackId: String? = null, methodName: String? = null, time: Long = System.currentTimeMillis()) {
        val key = point.name.lowercase()
        if (callbackId == null) {
            points.put(key, time)
        } else {
            val call = calls.optJSONObject(callbackId) ?: JSONObject().also { calls.put(callbackId, it) }
            call.put(key, time)
            methodName?.let { call.put("method", it) }
        }
        point.stage?.let { currentStage = it }
    }

    /** Hands the client the stage, each point's time since the start, and the bridge calls. */
    @Synchronized
    fun report(client: LatchClient?, process: Latch.Process) {
        client ?: return
        val start = points.optLong(PerfPoints.LATCH_START.name.lowercase())
        val metric = JSONObject()
        points.keys().forEach { metric.put(it, points.getLong(it) - start) }
        client.reportPerfMetric(process, LatchPerfMetric(JSONObject().put("stage", currentStage.displayName), metric, JSONObject(calls.toString())))
    }
}
