package com.bytedance.android.latch.monitor

import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.internal.model.LatchJSError
import com.bytedance.android.latch.internal.model.LatchLogModel
import com.bytedance.android.latch.internal.model.LatchResult
import com.bytedance.android.latch.internal.perf.LatchPerfMetric

/** Told of what a latch process does; each callback does nothing unless overridden. */
abstract class LatchClient {
    open fun reportJsError(process: Latch.Process, jsError: LatchJSError) {}

    /** The timeline of a process. */
    open fun reportPerfMetric(process: Latch.Process, perfMetric: LatchPerfMetric) {}

    open fun notifyResult(process: Latch.Process, result: LatchResult) {}

    open fun log(process: Latch.Process, logModel: LatchLogModel) {}
}
