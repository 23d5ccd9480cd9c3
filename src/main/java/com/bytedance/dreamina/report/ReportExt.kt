/*
 * Sends Reportable events to the app log service without blocking the caller. Each public entry
 * point turns the object's Gson output into a JSONObject and passes it to reportInternal, which
 * launches a coroutine to build, send and absorb any failure.
 */
package com.bytedance.dreamina.report

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.core.Reportable
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.ext.gson
import com.bytedance.dreamina.utils.log.BLog
import com.lm.components.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * Resolved through Broker once, on first use, then shared by every report.
 */
val appLogApi: AppLogApi by lazy { Broker.get().with(AppLogApi::class.java).get() as AppLogApi }

fun Reportable.reportInternal(
    context: CoroutineContext,
    toJson: Reportable.() -> JSONObject
) {
    // The caller returns at once and never sees the outcome; any throw from toJson or onEventV3 is
    // caught below.
    GlobalScope.launch(context) {
        runCatching {
            val json = toJson.invoke(this@reportInternal)
            appLogApi.onEventV3(event, json)
        }.onFailure {
            BLog.error("ReportExt", "[report] failed! event:$event", it)
            // Outside release builds, a failure also shows a toast naming the event.
            if (!ContextExtHelper.get().appContext().isRelease()) {
                ToastUtils.showToast("上报失败【$event】")
            }
        }
    }
}

fun Reportable.reportWithContext(context: CoroutineContext = Dispatchers.Default) {
    reportInternal(context) { JSONObject(gson.toJson(this)) }
}

fun Reportable.reportWithExtra(
    extra: Map<String, Any>,
    context: CoroutineContext = Dispatchers.Default
) {
    reportInternal(context) {
        // Extra entries are put after serialization, so a key already present in the Gson output
        // is overwritten by the map's value.
        JSONObject(gson.toJson(this)).apply {
            extra.forEach {
                put(it.key, it.value)
            }
        }
    }
}
