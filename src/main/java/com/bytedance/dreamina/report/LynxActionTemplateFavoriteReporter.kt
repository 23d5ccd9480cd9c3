package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * @param action 动作类型
 * @param errorMsg 错误信息
 * @param geckoChannel gecko信息
 * @param logId 日志id
 * @param status 状态
 */
data class LynxActionTemplateFavoriteReporter(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("gecko_channel")
    val geckoChannel: String? = null,
    @SerializedName("log_id")
    val logId: String? = null,
    @SerializedName("status")
    val status: String? = null
) : Reportable("lynx_action_template_favorite")
{

    /**
     * 动作类型
     */
    annotation class Action {
        /**
         * Every field defaults to null, so a report may omit logId or errorMsg. The empty
         * companion objects hold no allowed values.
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
