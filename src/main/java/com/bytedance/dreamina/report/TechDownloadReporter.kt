/*
 * Describes one download event with a total cost and per-stage costs, including authority,
 * preprocessing, download, postprocessing and save, plus its outcome, under a fixed Reportable
 * path.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Only fileType, isUserVip and status are required, so callers pass just the stages they timed;
 * costTime is stored as given, not summed from the stage fields.
 */
data class TechDownloadReporter(
    @SerializedName("authority_cost_time")
    val authorityCostTime: Long? = null,
    @SerializedName("cost_time")
    val costTime: Long? = null,
    @SerializedName("download_cost_time")
    val downloadCostTime: Long? = null,
    @SerializedName("enter_from")
    val enterFrom: String? = null,
    @SerializedName("error_code")
    val errorCode: Long? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("file_type")
    val fileType: String,
    @SerializedName("from_page")
    val fromPage: String? = null,
    @SerializedName("is_user_vip")
    val isUserVip: Int,
    @SerializedName("postprocessing_cost_time")
    val postprocessingCostTime: Long? = null,
    @SerializedName("preprocessing_cost_time")
    val preprocessingCostTime: Long? = null,
    @SerializedName("save_cost_time")
    val saveCostTime: Long? = null,
    @SerializedName("source_id")
    val sourceId: String? = null,
    @SerializedName("status")
    val status: String
) : Reportable(
    path = "tech_download"
) {
    /**
     * Like IsUserVip and Status below, this annotation has no parameters and an empty companion
     * object.
     */
    annotation class FileType {
        companion object
    }

    annotation class IsUserVip {
        companion object
    }

    annotation class Status {
        companion object
    }
}
