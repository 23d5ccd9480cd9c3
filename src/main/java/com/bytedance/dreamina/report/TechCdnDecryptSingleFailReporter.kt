/*
 * Describes one failed CDN decrypt as a data class whose properties serialize under their
 * SerializedName keys, with a fixed path passed to the Reportable base.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * All five fields default to null, so callers may name only the ones they know.
 */
data class TechCdnDecryptSingleFailReporter(
    @SerializedName("cache_sync_token")
    val cacheSyncToken: String? = null,
    @SerializedName("encrypted_cdn_url")
    val encryptedCdnUrl: String? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("log_id")
    val logId: String? = null,
    @SerializedName("request_api")
    val requestApi: String? = null
) : Reportable(
    path = "tech_cdn_decrypt_single_fail"
)
