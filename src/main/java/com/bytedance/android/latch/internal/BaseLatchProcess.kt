package com.bytedance.android.latch.internal

import android.content.Context
import android.os.SystemClock
import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.LatchOptions
import com.bytedance.android.latch.LatchProcessOptions
import com.bytedance.android.latch.internal.perf.LatchPerfMetricCollector
import com.bytedance.android.latch.internal.util.mainHandler
import com.bytedance.vmsdk.jsbridge.JSMethod
import com.bytedance.vmsdk.jsbridge.JSModule
import com.bytedance.vmsdk.jsbridge.JSModuleManager
import com.bytedance.vmsdk.worker.JsWorker
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A process that runs a page's latch scripts on a JS worker as soon as it is built: latch.init.js,
 * then prefetch.js, loaded through the options' script loader. The object that prefetch.js ends
 * with is the result handed to [listenResult]'s listeners on the main thread. The scripts read the
 * data holder through the worker module "latch" (getProp(key), getGlobalProps()).
 */
abstract class BaseLatchProcess(
    private val context: Context,
    options: LatchOptions,
    pageUrl: String,
    private val dataHolder: Latch.DataHolder,
    perfMetric: LatchPerfMetricCollector,
    processOptions: LatchProcessOptions,
    methodListenerStore: MethodListenerStore
) : AbsLatchProcess(options, pageUrl, "js_worker", perfMetric, methodListenerStore, processOptions) {

    /** Tells the worker modules when prefetch.js has returned. */
    val latchStateHolder = LatchStateHolder()

    private val worker = JsWorker(context)
    private val startTime = SystemClock.elapsedRealtime()
    private val listeners = CopyOnWriteArrayList<(JSONObject) -> Unit>()

    @Volatile
    private var result: JSONObject? = null

    /** Registers the worker modules that this kind of process offers its scripts. */
    protected abstract fun JSModuleManager.registerModules()

    init {
        worker.moduleManager.c("latch", DataModule::class.java, dataHolder)
        worker.moduleManager.registerModules()
        monitorWrapper.onWorkerReady()
        load(LatchOptions.ScriptContentLoader.Input.Init(pageUrl), 1) { initJs ->
            load(LatchOptions.ScriptContentLoader.Input.Prefetch(pageUrl), 2) { prefetchJs ->
                monitorWrapper.onFilesLoaded()
                run(initJs, prefetchJs)
            }
        }
    }

    private fun load(input: LatchOptions.ScriptContentLoader.Input, occasion: Int, then: (String) -> Unit) {
        runCatching { options.scriptContentLoader.load(context, input) { content, _ -> then(content) } }
            .onFailure { fail(occasion, it) }
    }

    private fun run(initJs: String, prefetchJs: String) {
        monitorWrapper.onReadyToRunScript()
        worker.evaluateJavaScript(initJs, "latch.init.js") { _, initError ->
            if (initError != null) return@evaluateJavaScript fail(1, initError)
            monitorWrapper.onInitJsFinished()
            worker.evaluateJavaScript(prefetchJs, "prefetch.js") { value, error ->
                latchStateHolder.markReturned()
                if (error != null) return@evaluateJavaScript fail(2, error)
                monitorWrapper.onPrefetchJsReturned()
                publish(JSONObject(value as? Map<*, *> ?: emptyMap<String, Any>()))
                monitorWrapper.notifyResult(0, 0, "", elapsed())
                monitorWrapper.onAllFinished()
                monitorWrapper.reportPerfMetrics()
            }
        }
    }

    private fun fail(occasion: Int, error: Throwable) {
        val message = error.message ?: error.toString()
        monitorWrapper.onError(occasion, message, emptyMap())
        monitorWrapper.notifyResult(-1, occasion, message, elapsed())
        monitorWrapper.reportPerfMetrics()
    }

    private fun elapsed(): Int = (SystemClock.elapsedRealtime() - startTime).toInt()

    @Synchronized
    private fun publish(state: JSONObject) {
        result = state
        listeners.forEach { listener -> mainHandler.post { listener(state) } }
    }

    @Synchronized
    override fun listenResult(listener: (JSONObject) -> Unit) {
        listeners += listener
        result?.let { state -> mainHandler.post { listener(state) } }
    }

    override fun onDispose() {
        listeners.clear()
        worker.terminate()
    }

    /** The worker module "latch": the page's data for the scripts. */
    class DataModule(context: Context, params: Any?) : JSModule(context) {
        private val dataHolder = params as Latch.DataHolder

        @JSMethod
        fun getProp(key: String): Any? = dataHolder.getProp(key)

        @JSMethod
        fun getGlobalProps(): Map<String, Any> = dataHolder.globalProps
    }
}
