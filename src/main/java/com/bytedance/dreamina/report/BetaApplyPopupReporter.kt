/*
 * Data class for a beta-apply popup event: action is required and userSubscribeType defaults to
 * null; "beta_apply_popup" goes to the Reportable constructor.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class BetaApplyPopupReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String?=null
) : Reportable("beta_apply_popup") {
    annotation class Action {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
