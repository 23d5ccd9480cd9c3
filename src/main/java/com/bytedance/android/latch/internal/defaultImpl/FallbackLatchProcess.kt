package com.bytedance.android.latch.internal.defaultImpl

import com.bytedance.android.latch.LatchOptions
import com.bytedance.android.latch.LatchProcessOptions
import com.bytedance.android.latch.internal.AbsLatchProcess
import com.bytedance.android.latch.internal.LatchMonitorWrapper
import com.bytedance.android.latch.internal.MethodListenerStore
import com.bytedance.android.latch.internal.perf.LatchPerfMetricCollector
import org.json.JSONObject

/** A process that runs nothing: for a page without latch, or when no JS worker can be had. It never has a result. */
open class FallbackLatchProcess(options: LatchOptions, processOptions: LatchProcessOptions) :
    AbsLatchProcess(options, "", "fallback", LatchPerfMetricCollector(), NoListeners, processOptions) {

    override fun listenResult(listener: (JSONObject) -> Unit) {}

    override fun onDispose() {}

    private object NoListeners : MethodListenerStore {
        override fun register(listener: LatchMonitorWrapper) {}
    }
}
