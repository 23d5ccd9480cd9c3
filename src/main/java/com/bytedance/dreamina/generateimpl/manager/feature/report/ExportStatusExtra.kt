/*
 * Carries the fields of an export status report; Gson writes each property under its snake_case
 * key, for example fromPage as from_page.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.report

import com.bytedance.dreamina.businessapi.model.FeatureCommonReportInfo
import com.google.gson.annotations.SerializedName

/**
 * Nullable fields such as failReason and mixVideoAudioTime are left out of Gson output when null,
 * under Gson's default settings.
 */
data class ExportStatusExtra(
    @SerializedName("status") val status: String,
    @SerializedName("from_page") val fromPage: String?,
    @SerializedName("enter_from") val enterFrom: String?,
    @SerializedName("event_page") val eventPage: String,
    @SerializedName("feature_common_report_info") val featureInfo: FeatureCommonReportInfo,
    @SerializedName("time") val time: Long,
    @SerializedName("fail_reason") val failReason: String?,
    @SerializedName("error_code") val errorCode: String?,
    @SerializedName("mix_video_audio_time") val mixVideoAudioTime: Long?,
)
