/*
 * Video status payload that holds only from_page and enter_from; both default to null, so callers
 * may pass neither.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.report

import com.google.gson.annotations.SerializedName

data class VideoStatusReportExtra(
    @SerializedName("from_page") val fromPage: String? = null,
    @SerializedName("enter_from") val enterFrom: String? = null,
)
