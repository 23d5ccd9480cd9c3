/*
 * Gson-mapped tracking fields for one image download: source type, status, elapsed time, failure
 * reason and failure time, all nullable and null by default. The nested SourceType and Status
 * interfaces hold only empty companion objects here.
 */
package com.bytedance.dreamina.feedbackapi

import com.google.gson.annotations.SerializedName

/**
 * 图片下载埋点相关的字段
 *
 */
data class DownloadRecord(
    @SerializedName("download_source_type")
    val downloadSourceType: String? = null,

    @SerializedName("download_status")
    val downloadStatus: String? = null,

    @SerializedName("download_cost_time")
    val downloadCostTime: Long? = null,

    @SerializedName("download_fail_reason")
    val downloadFailReason: String? = null,

    @SerializedName("download_fail_time")
    val downloadFailTime: String? = null,
) {
    /**
     * 下载源类型
     *
     */
    interface SourceType {
        companion object
    }

    /**
     * 下载状态
     *
     */
    interface Status {
        companion object
    }
}
