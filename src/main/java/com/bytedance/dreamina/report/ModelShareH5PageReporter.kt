/*
 * Carries action, activity, invite code and inviter name as four required strings, serialized
 * under snake_case keys.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Only this final class's own code can call the protected constructor.
 */
data class ModelShareH5PageReporter protected constructor(
    /** 是否点击or曝光 */
    @SerializedName("action")
    var action: String,

    /** 运营活动 */
    @SerializedName("activity_name")
    var activityName: String,

    /** 邀请码 */
    @SerializedName("invite_code")
    var inviteCode: String,

    @SerializedName("inviter_name")
    var inviterName: String,
) : Reportable(null) {

    annotation class Action {
        companion object
    }
}
