/*
 * Immutable report with four nullable Gson-keyed fields, set once through the constructor and
 * compared, hashed and printed by value.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, and the string "ug_task_do_action" is handed to Reportable.
 */
class UgTaskDoActionReporter(
    errMsg: String? = null,
    success: Long? = null,
    taskParams: String? = null,
    taskToken: String? = null
) : Reportable("ug_task_do_action") {
    @SerializedName("err_msg")
    public val errMsg: String? = errMsg
    @SerializedName("success")
    public val success: Long? = success
    @SerializedName("task_params")
    public val taskParams: String? = taskParams
    @SerializedName("task_token")
    public val taskToken: String? = taskToken

    /**
     * Equality depends only on the four fields declared here, not on anything held by Reportable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgTaskDoActionReporter) return false
        if (errMsg != other.errMsg) return false
        if (success != other.success) return false
        if (taskParams != other.taskParams) return false
        if (taskToken != other.taskToken) return false
        return true
    }

    /**
     * Each null contributes 0 at its step. With only success = 1 set, result goes 0, then 1, then
     * 31, then 961.
     */
    override fun hashCode(): Int {
        var result = errMsg?.hashCode() ?: 0
        result = result * 31 + (success?.hashCode() ?: 0)
        result = result * 31 + (taskParams?.hashCode() ?: 0)
        result = result * 31 + (taskToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UgTaskDoActionReporter(errMsg=$errMsg, success=$success, taskParams=$taskParams, taskToken=$taskToken)"
    }
}
