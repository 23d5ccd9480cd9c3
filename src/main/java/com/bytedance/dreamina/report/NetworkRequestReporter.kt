/*
 * Describes a network request's cost, name, status and optional error details, passing
 * "network_request" to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Only costTime, requestName and status are non-null; the four nullable fields have no defaults,
 * so callers must pass each one, null included.
 */
data class NetworkRequestReporter(
    /** 请求耗时 */
    @SerializedName("cost_time")
    val costTime: Long,

    /** 错误码 */
    @SerializedName("error_code")
    val errorCode: Long?,

    /** 错误信息 */
    @SerializedName("error_msg")
    val errorMsg: String?,

    /** logId */
    @SerializedName("log_id")
    val logId: String?,

    /** 网络请求错误 */
    @SerializedName("req_error_msg")
    val reqErrorMsg: String?,

    /** 请求名称 */
    @SerializedName("request_name")
    val requestName: String,

    /** 请求状态 */
    @SerializedName("status")
    val status: String,
) : Reportable("network_request") {

    annotation class Status {
        companion object
    }
}
