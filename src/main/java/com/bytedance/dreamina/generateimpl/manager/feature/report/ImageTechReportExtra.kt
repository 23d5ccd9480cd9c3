/*
 * Bundles technical metrics for an image generation report. The overridden properties fill the
 * ITechReportExtra contract, and the annotated ones add image-only keys such as preflow_cost_time
 * and ref_image_data_size.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.report

import com.google.gson.annotations.SerializedName

/**
 * pollInterval and enterFrom are the only non-nullable properties, so every instance carries them;
 * all the others may be null.
 */
data class ImageTechReportExtra(
    override val triggerSource: String?,
    override val userCostTime: Long?,
    override val queryType: String?,
    override val notificationSource: String?,
    override val pollInterval: Long,
    override val backgroundSwitchCount: Int?,
    override val foregroundDwellTime: Long?,
    override val backgroundDwellTime: Long?,
    override val errorStage: String?,
    @SerializedName("is_foreground_at_completion") val isForegroundAtCompletion: String?,
    @SerializedName("preflow_cost_time") val preflowCostTime: Long?,
    @SerializedName("preprocess_status") val preprocessStatus: String?,
    @SerializedName("ref_image_data_size") val refImageDataSize: Long?,
    @SerializedName("ref_image_local") val refImageLocal: Int?,
    override val fromPage: String?,
    override val enterFrom: String,
    override val logId: String?,
) : ITechReportExtra
