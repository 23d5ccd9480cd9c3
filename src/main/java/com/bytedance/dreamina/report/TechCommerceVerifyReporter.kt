/*
 * Records one commerce verification attempt with its cost, outcome and optional error details,
 * under a fixed Reportable path.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * aiGenerateType, costTime and status have no defaults and must always be passed, while errorCode
 * and errorMsg may be left null.
 */
data class TechCommerceVerifyReporter(
    @SerializedName("ai_generate_type")
    val aiGenerateType: String,
    @SerializedName("cost_time")
    val costTime: Long,
    @SerializedName("error_code")
    val errorCode: Long? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("status")
    val status: String
) : Reportable(
    path = "tech_commerce_verify"
) {
    annotation class Status {
        companion object
    }
}
