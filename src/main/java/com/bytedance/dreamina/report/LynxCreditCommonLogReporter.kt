/*
 * Data class of two nullable strings defaulting to null, written under the keys action and
 * err_msg, with lynx_credit_common_log passed to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 *
 *
 * @param action 动作
 * @param errMsg 错误信息
 */
data class LynxCreditCommonLogReporter(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("err_msg")
    val errMsg: String? = null
) : Reportable("lynx_credit_common_log")
{

    /**
     * 动作
     */
    annotation class Action {
        /**
         * Action's companion declares no members.
         */
        companion object
    }
}
