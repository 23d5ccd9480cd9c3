/*
 * Runs a Latch process on the JS worker through the library's BaseLatchProcess, which is given a
 * MethodListenerStoreForVegaImpl. Its one override is an extension on JSModuleManager. It reads
 * the bridge call handler from the options, takes the listener store, and passes both with the
 * process's latchStateHolder as WorkerBridgeModuleForVegaImpl.Params to c under the name "bridge".
 */
package com.mimenix.lynx.kit.latch.internal

import android.content.Context
import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.LatchProcessOptions
import com.bytedance.android.latch.internal.BaseLatchProcess
import com.bytedance.android.latch.internal.perf.LatchPerfMetricCollector
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.vmsdk.jsbridge.JSModuleManager
import com.mimenix.lynx.kit.latch.LatchForVega
import com.mimenix.lynx.kit.latch.LatchOptionsForVega

/**
 * The listener store passed to the superclass here is of the type that registerModules later casts
 * methodListenerStore to.
 */
class LatchProcessForVegaImpl(context: Context, options: LatchOptionsForVega, pageUrl: String, dataHolder: Latch.DataHolder, perfMetric: LatchPerfMetricCollector, processOptions: LatchProcessOptions) : BaseLatchProcess(context, options, pageUrl, dataHolder, perfMetric, processOptions, MethodListenerStoreForVegaImpl()), LatchForVega.Process {
    @Transient
    @Volatile
    @JvmField
    var robustFieldMap: Any? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun JSModuleManager.registerModules() {
        val redirect = changeQuickRedirect
        // Inside this extension, plain this is the JSModuleManager receiver, so the process itself
        // must be named with this@LatchProcessForVegaImpl; the receiver is what goes into the
        // proxy arguments.
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(this), this@LatchProcessForVegaImpl, redirect, false, 10878).isSupported) {
            return
        }
        // Both casts hold only while options and methodListenerStore keep the LatchOptionsForVega and
        // MethodListenerStoreForVegaImpl types; any other type throws ClassCastException.
        val handler = (this@LatchProcessForVegaImpl.options as LatchOptionsForVega).jsBridgeCallHandler
        val listenerStore = this@LatchProcessForVegaImpl.methodListenerStore as MethodListenerStoreForVegaImpl
        c("bridge", WorkerBridgeModuleForVegaImpl::class.java, WorkerBridgeModuleForVegaImpl.Params(handler, listenerStore, this@LatchProcessForVegaImpl.latchStateHolder))
    }

    init {
        val redirect = changeQuickRedirect
        // The proxy result is ignored, so construction completes through the superclass whether or
        // not a redirect is set.
        if (redirect != null) {
            PatchProxy.proxy(arrayOf<Any?>(context, options, pageUrl, dataHolder, perfMetric, processOptions), this, redirect, false, 10879)
        }
    }
}
