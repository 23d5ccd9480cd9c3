/*
 * Holds a prompt-violation guide-bar exposure report in which editType is required and isUserVip
 * and userSubscribeType default to null. Every property is a val, so values are fixed once the
 * object is built. Unlike the other reporters here, it passes the string "prompt_violation_show"
 * to Reportable rather than null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 提示词违规引导条曝光
 *
 * - edit_type：编辑入口的类型
 * - is_user_vip：是否是VIP
 * - user_subscribe_type：是否是付费用户
 */
public data class PromptViolationShowReporter constructor(
    @JvmField
    @SerializedName("edit_type")
    public val editType: String,
    @JvmField
    @SerializedName("is_user_vip")
    public val isUserVip: Int? = null,
    @JvmField
    @SerializedName("user_subscribe_type")
    public val userSubscribeType: String? = null
) : Reportable("prompt_violation_show") {

    /**
     * 编辑入口的类型
     */
    public annotation class EditType {
        public companion object
    }

    /**
     * 是否是VIP
     */
    public annotation class IsUserVip {
        public companion object
    }

    /**
     * 是否是付费用户
     */
    public annotation class UserSubscribeType {
        public companion object
    }
}
