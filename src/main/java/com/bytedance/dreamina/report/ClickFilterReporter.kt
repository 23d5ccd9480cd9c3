/*
 * Describes a filter click as a data class, so equals, hashCode, toString and copy come from the
 * four constructor properties. Only action is required, and the string "click_filter" goes to
 * Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class ClickFilterReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("is_login")
    val isLogin: Int? = null,
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
) : Reportable("click_filter") {
    class Action {
        companion object
    }

    class IsLogin {
        companion object
    }

    class IsUserVip {
        companion object
    }

    class UserSubscribeType {
        companion object
    }
}
