/*
 * Holds four values that Gson writes under their snake_case keys. errorCode and failInfo may be
 * null, lastLoginMethod and status may not, and Reportable gets the fixed string logout_result.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 *
 *
 * @param errorCode 错误码
 * @param failInfo 失败信息
 * @param lastLoginMethod 上次登录方式
 * @param status 状态
 */
data class LogoutResultReporter(
    @SerializedName("error_code")
    val errorCode: Long?,
    @SerializedName("fail_info")
    val failInfo: String?,
    @SerializedName("last_login_method")
    val lastLoginMethod: String,
    @SerializedName("status")
    val status: String
): Reportable("logout_result")
{

    /**
     * 状态
     */
    annotation class Status {
        /**
         * The companion is empty, so Status carries no values of its own.
         */
        companion object
    }

    /**
     * Like Status, this takes no parameters and has an empty companion.
     */
    annotation class LastLoginMethod {
        companion object
    }
}
