/*
 * Holds a required action plus optional VIP flag and subscription type, passing
 * "new_user_instruction" to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Both optional fields default to null, so a call passing only action is valid.
 */
data class NewUserInstructionReporter(
    /** 点击/曝光 */
    @SerializedName("action")
    val action: String,

    /** 0:否,1:是 */
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,

    /** vip订阅信息 */
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
) : Reportable("new_user_instruction") {

    annotation class Action {
        companion object
    }

    annotation class IsUserVip {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
