/*
 * Base for a latch process that builds one monitor wrapper, offers it to Lynx as a module and
 * registers it for method listening. Construction takes a unique id, wraps the options' monitor
 * and the client (debugger-wrapped when a debugger returns one) in a LatchMonitorWrapper, then
 * registers that wrapper in the method listener store. Entries put in extraParams are copied into
 * a result's params map when the wrapper runs its result action.
 */
package com.bytedance.android.latch.internal

import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.LatchOptions
import com.bytedance.android.latch.LatchProcessOptions
import com.bytedance.android.latch.internal.debug.ILatchDebugger
import com.bytedance.android.latch.internal.jsb.module.LatchMonitorModule
import com.bytedance.android.latch.internal.perf.LatchJsbPromiseMetricCollector
import com.bytedance.android.latch.internal.perf.LatchPerfMetricCollector
import com.bytedance.android.latch.internal.util.DisposableWrapper
import com.lynx.jsbridge.LynxModule
import java.util.concurrent.atomic.AtomicInteger

abstract class AbsLatchProcess(
    val options: LatchOptions,
    val pageUrl: String,
    val engineType: String,
    perfMetric: LatchPerfMetricCollector,
    val methodListenerStore: MethodListenerStore,
    protected val processOptions: LatchProcessOptions
) : DisposableWrapper(), Latch.Process {
    companion object {
        private val idCounter = AtomicInteger(0)
    }


    /**
     * The counter is shared by every process, so the first gets 1, the next 2; atomic increment
     * keeps ids distinct across threads.
     */
    val processId: Int = idCounter.incrementAndGet()

    /**
     * Parameters which are added to result message additionally.
     */
    val extraParams: MutableMap<String, Any> = mutableMapOf()

    /**
     * Wrapped lynx client.
     */
    val monitorWrapper: LatchMonitorWrapper


    // Lynx Module for monitor
    private val monitorModuleCreation by lazy {
        object : Latch.LynxModuleCreation {
            /**
             * Being lazy, this is read only after init has assigned monitorWrapper.
             */
            override val params = LatchMonitorModule.Params(monitorWrapper)
            override val name: String
                get() = "latchMonitor"
            override val moduleClass: Class<out LynxModule>
                get() = LatchMonitorModule::class.java
        }
    }


    // All lynx modules for the process
    override val moduleCreations: List<Latch.LynxModuleCreation>
        get() = listOf(monitorModuleCreation)

    init {
        // The client is the debugger's wrapped one when that is non-null, otherwise the raw
        // processOptions client.
        monitorWrapper = LatchMonitorWrapper(
            process = this,
            pageUrl = pageUrl,
            engineType = engineType,
            monitor = options.monitor,
            perfMetric = perfMetric,
            jsbPromiseMetric = LatchJsbPromiseMetricCollector(),
            client = (ILatchDebugger.debugger()?.wrapClient(processOptions.client)
                ?: processOptions.client),
            latchResultAction = {
                extraParams.forEach {
                    (params as MutableMap<String, Any>)[it.key] = it.value
                }
            },
            customMessage = { processOptions.sceneName }
        ).also {
            methodListenerStore.register(it)
        }
    }

}
