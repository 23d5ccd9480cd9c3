/*
 * Records the outcome of a login into an account group. Unlike the other reporters, it passes the
 * fixed name account_group_login_result to Reportable and gives every field a nullable type with a
 * null default.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 账号组登录结果
 */
data class AccountGroupLoginResultReporter(
    @SerializedName("error_code")
    val errorCode: Long? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("is_success")
    val isSuccess: Boolean? = null,
    @SerializedName("scene")
    val scene: String? = null,
): Reportable("account_group_login_result"){

    class Scene {
        companion object {
            // 切号
            const val change_accounts = "change_accounts"
        }
    }
}
