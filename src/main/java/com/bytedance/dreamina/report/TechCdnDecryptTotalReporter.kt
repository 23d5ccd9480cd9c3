/*
 * Summarizes a batch of CDN decrypts: timing, success, fail and total counts and an overall
 * status, under a fixed Reportable path.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and nothing here derives one count from another; totalCount,
 * successCount and failCount are stored exactly as passed.
 */
data class TechCdnDecryptTotalReporter(
    @SerializedName("cache_sync_token")
    val cacheSyncToken: String? = null,
    @SerializedName("cost_time")
    val costTime: Long? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("fail_count")
    val failCount: Long? = null,
    @SerializedName("log_id")
    val logId: String? = null,
    @SerializedName("request_api")
    val requestApi: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("success_count")
    val successCount: Long? = null,
    @SerializedName("total_count")
    val totalCount: Long? = null
) : Reportable(
    path = "tech_cdn_decrypt_total"
) {
    /**
     * Declares no parameters and holds only an empty companion object, so by itself it restricts
     * nothing about the status string.
     */
    annotation class Status {
        companion object
    }
}
