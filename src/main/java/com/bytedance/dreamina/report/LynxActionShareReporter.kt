package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 *
 *
 * @param action 动作类型
 * @param errorMsg 错误信息
 * @param shareId 分享 ID
 * @param status 状态
 * @param type 类型
 */
data class LynxActionShareReporter(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("share_id")
    val shareId: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("type")
    val type: String? = null
) : Reportable("lynx_action_share")
{

    /**
     * 动作类型
     */
    annotation class Action {
        /**
         * All five fields default to null, so any subset can be passed by name. The empty
         * companion objects define no values for action, status or type.
         */
        companion object
    }

    /**
     * 状态
     */
    annotation class Status {
        companion object
    }

    /**
     * 类型
     */
    annotation class Type {
        companion object
    }
}
