package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 *
 *
 * @param action 动作类型
 * @param errorMsg 错误信息
 * @param geckoChannel gecko信息
 * @param status 状态
 */
data class LynxActionFollowReporter(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("gecko_channel")
    val geckoChannel: String? = null,
    @SerializedName("status")
    val status: String? = null
): Reportable("lynx_action_follow")
{

    /**
     * 动作类型
     */
    annotation class Action {
        /**
         * Every constructor field defaults to null, so LynxActionFollowReporter() with no
         * arguments is valid. The empty companion holds no action values.
         */
        companion object
    }

    /**
     * 状态
     */
    annotation class Status {
        companion object
    }
}
