// Stand-in for the hybrid monitor SDK's trace store (SDK not available here): applies each trace's
// add/update/remove ops in memory and writes the open traces to a file every interval, so traces
// a run never ended can be read back at the next launch.
package com.bytedance.android.monitorV2.timing

import android.content.Context
import com.bytedance.android.monitorV2.util.ExceptionUtil
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class TracePersistence(
    context: Context,
    private val writeIntervalMs: Long,
    maxOpItemCount: Int,
    private val maxBufferItemCount: Int,
    private val activeBufferItemCount: Int,
    private val maxBatchWriteCount: Int,
    private val useDataCompress: Boolean
) {
    enum class Op { Add, Update, Remove }

    class OpItem(val traceId: String, val op: Op, val data: JSONObject? = null)

    private val file = File(context.filesDir, "hybrid_trace_persistence")
    private val queue = LinkedBlockingQueue<OpItem>(maxOpItemCount)
    private val traces = LinkedHashMap<String, JSONObject>()
    private val writer = Executors.newSingleThreadScheduledExecutor { Thread(it, "trace-persistence").apply { isDaemon = true } }

    /** Drops the op when the queue is full. */
    fun enqueue(item: OpItem) {
        queue.offer(item)
    }

    fun start() {
        writer.scheduleWithFixedDelay({ runCatching { flush() }.exceptionOrNull()?.let(ExceptionUtil::handleException) },
            writeIntervalMs, writeIntervalMs, TimeUnit.MILLISECONDS)
    }

    /** Applies up to maxBatchWriteCount queued ops and writes the open traces. */
    @Synchronized
    fun flush() {
        repeat(maxBatchWriteCount) {
            val item = queue.poll() ?: return@repeat
            when (item.op) {
                Op.Add -> traces[item.traceId] = JSONObject()
                Op.Update -> traces[item.traceId]?.let { trace -> item.data?.let { data -> data.keys().forEach { trace.putOpt(it, data.opt(it)) } } }
                Op.Remove -> traces.remove(item.traceId)
            }
        }
        val text = JSONObject(traces as Map<*, *>).toString().toByteArray()
        file.outputStream().use { out -> if (useDataCompress) GZIPOutputStream(out).use { it.write(text) } else out.write(text) }
    }

    /** The traces written by an earlier flush, by trace id; empty when none was written. */
    @Synchronized
    fun readAll(): JSONObject {
        if (!file.exists()) return JSONObject()
        return runCatching {
            val bytes = file.inputStream().use { if (useDataCompress) GZIPInputStream(it).readBytes() else it.readBytes() }
            JSONObject(String(bytes))
        }.getOrElse { JSONObject() }
    }

    @Synchronized
    fun clear() {
        file.delete()
    }

    companion object {
        /** Adds [tag] to the trace's "common_tags", comma-separated. */
        fun addTag(trace: JSONObject, tag: String) {
            val tags = trace.optString("common_tags")
            trace.put("common_tags", if (tags.isEmpty()) tag else "$tags,$tag")
        }
    }
}
