/*
 * Builds LatchForVega instances and the processes they hand out. The companion's create builds a
 * LatchOptionsForVega from the script loader, lets the caller's configAction fill it in, and then
 * wraps it. createProcessWithContext starts a LatchProcessForVegaImpl, or returns the fallback
 * process when the JS worker is not ready. The instance and its companion read two separate
 * redirect fields, and each is checked before the normal path runs.
 */
package com.mimenix.lynx.kit.latch.internal

import android.content.Context
import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.LatchOptions
import com.bytedance.android.latch.LatchProcessOptions
import com.bytedance.android.latch.internal.perf.LatchPerfMetricCollector
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.vmsdk.worker.JsWorker
import com.mimenix.lynx.kit.latch.LatchForVega
import com.mimenix.lynx.kit.latch.LatchOptionsForVega

class LatchForVegaImpl(options: LatchOptionsForVega) : LatchForVega {
    @Transient
    @Volatile
    @JvmField
    var robustFieldMap: Any? = null

    override fun createProcess(processOptions: LatchProcessOptions?): LatchForVega.Process {
        val redirect = changeQuickRedirect
        if (redirect != null) {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(processOptions), this, redirect, false, 10875)
            if (proxyResult.isSupported) {
                return proxyResult.result as LatchForVega.Process
            }
        }
        // A null processOptions is replaced with a fresh LatchProcessOptions, as in
        // createProcessWithContext; this path does not touch the JS worker.
        return LatchFallbackProcessForVega(this.options, processOptions ?: LatchProcessOptions())
    }

    override fun createProcessWithContext(context: Context, pageUrl: String?, dataHolder: Latch.DataHolder?, processOptions: LatchProcessOptions?): LatchForVega.Process {
        val redirect = changeQuickRedirect
        if (redirect != null) {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(context, pageUrl, dataHolder, processOptions), this, redirect, false, 10877)
            if (proxyResult.isSupported) {
                return proxyResult.result as LatchForVega.Process
            }
        }
        // Fall back when the JS worker cannot be initialised
        if (!JsWorker.isIsInitialised() && !JsWorker.initialize()) {
            // Going through createProcess means its own redirect check still applies to the
            // fallback. Because && short-circuits, initialize is only attempted when
            // isIsInitialised returns false.
            return createProcess(processOptions)
        }
        val latchOptionsForVega: LatchOptionsForVega = this.options
        val collector: LatchPerfMetricCollector = LatchPerfMetricCollector()
        // LATCH_START is recorded before the process is built, so the collector handed to it
        // already holds the start point.
        collector.record(LatchPerfMetricCollector.PerfPoints.LATCH_START)
        // A null pageUrl becomes an empty string, and a null dataHolder becomes
        // Latch.DataHolder.Default.
        return LatchProcessForVegaImpl(context, latchOptionsForVega, pageUrl.orEmpty(), dataHolder ?: Latch.DataHolder.Default, collector, processOptions ?: LatchProcessOptions())
    }

    companion object : LatchForVega.Creation {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var companionChangeQuickRedirect: ChangeQuickRedirect? = null

        override fun create(scriptContentLoader: LatchOptions.ScriptContentLoader, configAction: (LatchOptionsForVega) -> Unit): LatchForVega {
            val redirect = companionChangeQuickRedirect
            if (redirect != null) {
                val proxyResult = PatchProxy.proxy(arrayOf<Any?>(scriptContentLoader, configAction), this, redirect, false, 10873)
                if (proxyResult.isSupported) {
                    return proxyResult.result as LatchForVega
                }
            }
            val latchOptionsForVega: LatchOptionsForVega = LatchOptionsForVega(scriptContentLoader)
            // configAction runs on the new options before the instance exists, so every setting it
            // writes is already in place when processes are created.
            configAction.invoke(latchOptionsForVega)
            return LatchForVegaImpl(latchOptionsForVega)
        }
    }

    lateinit var options: LatchOptionsForVega

    init {
        val redirect = changeQuickRedirect
        if (redirect == null || !PatchProxy.proxy(arrayOf<Any?>(options), this, redirect, false, 10874).isSupported) {
            this.options = options
        }
    }
}
