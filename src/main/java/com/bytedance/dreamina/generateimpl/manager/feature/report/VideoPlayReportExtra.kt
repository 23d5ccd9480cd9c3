/*
 * Describes one video playback report. cost_time and create_player_cost are always set, while
 * error_code, underlying_error_code, error_msg and status are nullable.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.report

import com.google.gson.annotations.SerializedName

/**
 * fromPage, enterFrom and scene are non-null here, unlike in the status report classes, where the
 * page fields are optional.
 */
data class VideoPlayReportExtra(
    @SerializedName("from_page") val fromPage: String,
    @SerializedName("enter_from") val enterFrom: String,
    @SerializedName("error_code") val errorCode: Long?,
    @SerializedName("underlying_error_code") val underlyingErrorCode: Long?,
    @SerializedName("cost_time") val costTime: Long,
    @SerializedName("create_player_cost") val createPlayerCostTime: Long,
    @SerializedName("error_msg") val errorMsg: String?,
    @SerializedName("scene") val scene: String,
    @SerializedName("status") val status: String?,
)
