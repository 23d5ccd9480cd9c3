package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class ModelInvitePageReporter protected constructor (
    /**
     * "Operation dimensions
     * - Generate link
     * - iOS copy
     * - Android copy
     * - iOS Safari copy
     * - Android Safari copy"
     */
    @SerializedName("action")
    var action: String,
    /**
     * "Activity name"
     */
    @SerializedName("activity_name")
    var activityName: String,
    /**
     * "Link input source"
     */
    @SerializedName("enter_from")
    var enterFrom: String,
    /**
     * "Number of invitees"
     */
    @SerializedName("invitee_cnt")
    var inviteeCnt: Int
) : Reportable() {
    /**
     * The constant order differs from the action comment, which lists the link step first.
     * Ordinals follow this order, so GENERATE_LINK is 4.
     */
    enum class Action {
        COPY_IOS,
        COPY_ANDROID,
        COPY_ANDROID_FROM_SAFARI,
        COPY_IOS_FROM_SAFARI,
        GENERATE_LINK;

        companion object
    }

    enum class EnterFrom {
        QR_SHARE,
        IOS_OPEN,
        ANDROID_OPEN;

        companion object
    }

    /**
     * inviteeCnt is an Int, while these constants carry no value of their own. By ordinal they are
     * 0, 1 and 2, and 5 invitees would fall under MORE_THAN_ONE.
     */
    enum class InviteeCnt {
        ZERO,
        ONE,
        MORE_THAN_ONE;

        companion object
    }
}
