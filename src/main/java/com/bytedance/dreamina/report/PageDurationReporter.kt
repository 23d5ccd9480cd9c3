package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * {
 * "业务模块定义"："页面停留时长",
 * "EventId"："page_duration"，
 * }
 */
data class PageDurationReporter(
    /** 停留时长, 单位ms */
    @SerializedName("duration")
    val duration: Long? = null,

    /** 停留时长, 单位s */
    @SerializedName("duration_second")
    val durationSecond: Long? = null,

    /** 页面销毁或离开 */
    @SerializedName("trigger_type")
    val triggerType: String? = null,

    /** 软件性能埋点uuid, 用于关联事件 */
    @SerializedName("uuid")
    val uuid: String? = null,
): Reportable("page_duration")
