/*
 * Image status report fields; because every field defaults to null, ImageStatusReportExtra()
 * serializes to {} under Gson's default null handling.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.report

import com.google.gson.annotations.SerializedName

data class ImageStatusReportExtra(
    @SerializedName("from_page") val fromPage: String? = null,
    @SerializedName("enter_from") val enterFrom: String? = null,
    @SerializedName("use_pre_llm") val usePe: Int? = null,
)
