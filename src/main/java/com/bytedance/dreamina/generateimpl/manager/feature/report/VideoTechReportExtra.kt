/*
 * Bundles technical metrics for a video generation report. The overridden properties fill the
 * ITechReportExtra contract shared with ImageTechReportExtra, and the annotated ones add
 * video-specific keys.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.report

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys, and these keys match the ones
 * ImageTechReportExtra uses: preFlowCacheStatus becomes preprocess_status, and
 * isAppInForegroundAtCompletion becomes is_foreground_at_completion. The first frame and the last
 * frame each get a local flag and a data size.
 */
data class VideoTechReportExtra(
    override val triggerSource: String?,
    override val userCostTime: Long?,
    override val queryType: String?,
    override val notificationSource: String?,
    override val pollInterval: Long,
    override val backgroundSwitchCount: Int?,
    override val foregroundDwellTime: Long?,
    override val backgroundDwellTime: Long?,
    override val errorStage: String?,
    @SerializedName("local_aigc_flow_version")
    val localAigcFlowVersion: String?,
    @SerializedName("preprocess_status")
    val preFlowCacheStatus: String?,
    @SerializedName("preflow_cost_time")
    val preFlowCostTime: Long?,
    @SerializedName("is_foreground_at_completion")
    val isAppInForegroundAtCompletion: String?,
    @SerializedName("first_frame_local")
    val firstFrameFromLocal: Int?,
    @SerializedName("first_frame_data_size")
    val firstFrameDataSize: Long?,
    @SerializedName("last_frame_local")
    val lastFrameFromLocal: Int?,
    @SerializedName("last_frame_data_size")
    val lastFrameDataSize: Long?,
    override val fromPage: String?,
    override val enterFrom: String,
    override val logId: String?,
) : ITechReportExtra
