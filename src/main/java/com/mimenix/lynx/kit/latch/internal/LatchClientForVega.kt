/*
 * Reports Latch process events to LynxViewMonitor as custom events, each tagged with the page URL.
 * Each of the three overrides first offers its arguments to PatchProxy and returns early if the
 * result is supported. Otherwise it finds the Lynx view held under containerId, builds a payload
 * and reports it inside runCatching, so any exception from the lookup or the report is swallowed.
 */
package com.mimenix.lynx.kit.latch.internal

import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.internal.model.LatchJSError
import com.bytedance.android.latch.internal.model.LatchResult
import com.bytedance.android.latch.internal.perf.LatchPerfMetric
import com.bytedance.android.latch.monitor.LatchClient
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import org.json.JSONObject

class LatchClientForVega(pageUrl: String, containerId: String) : LatchClient() {
    @Transient
    @Volatile
    @JvmField
    var robustFieldMap: Any? = null
    lateinit var pageUrl: String
    lateinit var containerId: String

    override fun reportJsError(process: Latch.Process, jsError: LatchJSError) {
        val redirect = changeQuickRedirect
        // The override passes its arguments and its own integer to PatchProxy, and a supported
        // result skips the report altogether.
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(process, jsError), this, redirect, false, 10869).isSupported) {
            return
        }
        runCatching {
            val jsonObject = JSONObject()
            jsonObject.put("file", jsError.file())
            jsonObject.put("message", jsError.message())
            // If no holder is registered for containerId, the view is null, and that null is still
            // passed to reportCustom.
            val view = LynxMsgCenter.findLynxKitHolder(containerId)?.lynxView
            LynxViewMonitor.a().reportCustom(view, "latch_result_error", pageUrl, jsonObject, null, null, null)
        }
    }

    override fun reportPerfMetric(process: Latch.Process, perfMetric: LatchPerfMetric) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(process, perfMetric), this, redirect, false, 10865).isSupported) {
            return
        }
        runCatching {
            val view = LynxMsgCenter.findLynxKitHolder(containerId)?.lynxView
            // Unlike the other two reports, the perf metric's category, metric and extra values go
            // through directly, with no JSONObject wrapped around them.
            LynxViewMonitor.a().reportCustom(view, "latch_timeline", pageUrl, perfMetric.category(), perfMetric.metric(), perfMetric.extra(), null, 1)
        }
    }

    override fun notifyResult(process: Latch.Process, result: LatchResult) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(process, result), this, redirect, false, 10868).isSupported) {
            return
        }
        runCatching {
            val jsonObject = JSONObject()
            jsonObject.put("status_code", result.code())
            // The JSON keys do not match the getters they read: subCode is stored as cached, stage
            // as transfer_type and duration as timeout.
            jsonObject.put("cached", result.subCode())
            jsonObject.put("transfer_type", result.stage())
            jsonObject.put("message", result.message())
            jsonObject.put("timeout", result.duration())
            val view = LynxMsgCenter.findLynxKitHolder(containerId)?.lynxView
            LynxViewMonitor.a().reportCustom(view, "latch_result_all", pageUrl, jsonObject, null, null, null, 1)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        val redirect = changeQuickRedirect
        // Both lateinit fields are set only when no redirect is installed or the proxy reports the
        // call as unsupported; reading them while unset throws
        // UninitializedPropertyAccessException.
        if (redirect == null || !PatchProxy.proxy(arrayOf<Any?>(pageUrl, containerId), this, redirect, false, 10867).isSupported) {
            this.pageUrl = pageUrl
            this.containerId = containerId
        }
    }
}
