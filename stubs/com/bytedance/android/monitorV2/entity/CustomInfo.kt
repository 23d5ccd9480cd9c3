// Stand-in for the hybrid monitor SDK's custom event description (SDK not available here).
package com.bytedance.android.monitorV2.entity

import com.bytedance.android.monitorV2.event.HybridEvent
import org.json.JSONObject

class CustomInfo private constructor(private val eventName: String) {
    private var bid: String? = null
    private var url: String? = null
    private var tracing: JSONObject? = null
    private var commonData: JSONObject? = null
    private var category: JSONObject? = null
    private var timing: JSONObject? = null
    private var metric: JSONObject? = null
    private var extra: JSONObject? = null
    private var virtualAid: String? = null
    private var transferTarget: HybridEvent.TransferTarget? = null
    private var sampleRate: Int = 0

    fun getEventName() = eventName
    fun getBid() = bid ?: ""
    fun setBid(bid: String) { this.bid = bid }
    fun getUrl() = url
    fun getTracing() = tracing
    fun getCommonData() = commonData
    fun getCategory() = category
    fun getTiming() = timing
    fun getMetric() = metric
    fun getExtra() = extra
    fun getVirtualAid() = virtualAid
    fun getTransferTarget() = transferTarget
    /** Sampled unless a sample rate of 0 or less was given. */
    fun getCanSample() = sampleRate > 0

    class Builder(eventName: String) {
        private val info = CustomInfo(eventName).apply { sampleRate = 1 }

        fun bid(bid: String?) = apply { info.bid = bid }
        fun url(url: String?) = apply { info.url = url }
        fun data(data: JSONObject?) = apply { info.category = data }
        fun extraValues(extra: JSONObject?) = apply { info.extra = extra }
        fun metrics(metrics: JSONObject?) = apply { info.metric = metrics }
        fun timing(timing: JSONObject?) = apply { info.timing = timing }
        fun common(common: JSONObject?) = apply { info.commonData = common }
        fun target(target: HybridEvent.TransferTarget?) = apply { info.transferTarget = target }
        fun sampleRate(rate: Int) = apply { info.sampleRate = rate }
        fun build(): CustomInfo = info
    }
}
