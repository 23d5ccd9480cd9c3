/*
 * Captures the outcome of one album import under the event name "tech_album_import_result". It
 * pairs five required strings (the two entry fields, log id, media type and status) with optional
 * sizes, timing and error details that default to null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Required and optional parameters are interleaved, starting with the optional costTime, so
 * callers name their arguments to skip defaults. The isInCloud field is a nullable Int rather than
 * a Boolean.
 */
data class TechAlbumImportResultReporter(
    @SerializedName("cost_time")
    val costTime: Long? = null,
    @SerializedName("disk_free_size")
    val diskFreeSize: Long? = null,
    @SerializedName("disk_size_delta")
    val diskSizeDelta: Long? = null,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("error_code")
    val errorCode: Long? = null,
    @SerializedName("fail_reason")
    val failReason: String? = null,
    @SerializedName("file_size")
    val fileSize: Long? = null,
    @SerializedName("from_page")
    val fromPage: String,
    @SerializedName("is_in_cloud")
    val isInCloud: Int? = null,
    @SerializedName("log_id")
    val logId: String,
    @SerializedName("media_sub_type")
    val mediaSubType: String? = null,
    @SerializedName("media_type")
    val mediaType: String,
    @SerializedName("source_from")
    val sourceFrom: String? = null,
    @SerializedName("status")
    val status: String,
    @SerializedName("sub_error_code")
    val subErrorCode: Long? = null
) : Reportable("tech_album_import_result") {

    // Value groups for the report fields
    annotation class IsInCloud {
        companion object
    }

    annotation class MediaType {
        companion object
    }

    annotation class SourceFrom {
        companion object
    }

    annotation class Status {
        companion object
    }
}
