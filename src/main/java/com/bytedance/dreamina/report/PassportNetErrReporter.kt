/*
 * Describes one Passport network error, from error code to URL path, passing "passport_net_err" to
 * Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so PassportNetErrReporter() is valid; JSON keys mix camelCase
 * errorCode and sdkVersion with snake_case names.
 */
data class PassportNetErrReporter(
    /** Passport 请求返回的网络错误错误码 */
    @SerializedName("errorCode")
    val errorcode: Long? = null,

    /** Passport 请求返回的网络错误异常信息 */
    @SerializedName("exception_msg")
    val exceptionMsg: String? = null,

    /** Passport 请求返回的网络错误异常堆栈 */
    @SerializedName("exception_stack_trace")
    val exceptionStackTrace: String? = null,

    /** Passport 请求的sdk版本 */
    @SerializedName("sdkVersion")
    val sdkversion: Long? = null,

    /** Passport 请求的网络错误路径 */
    @SerializedName("urlpath")
    val urlpath: String? = null,
) : Reportable("passport_net_err")
