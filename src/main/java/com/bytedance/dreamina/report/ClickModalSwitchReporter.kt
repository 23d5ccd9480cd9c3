/*
 * Describes a modal switch click as a data class whose generated equals, hashCode, toString and
 * copy use all six properties. click is required, the rest default to null, and
 * "click_modal_switch" is passed to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class ClickModalSwitchReporter(
    @SerializedName("click")
    val click: String,
    @SerializedName("is_input_active")
    val isInputActive: Int? = null,
    @SerializedName("is_login")
    val isLogin: Int? = null,
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
    @SerializedName("wheel_function_name")
    val wheelFunctionName: String? = null,
) : Reportable("click_modal_switch") {
    /**
     * Nested marker classes cover five fields; wheelFunctionName has none.
     */
    class Click {
        companion object
    }

    class IsInputActive {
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
