/*
 * Reports the outcome of one agent service request, with required status and uri plus optional
 * timing and error fields, all mutable and mapped by Gson.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The three nullable defaults come first, so a call that gives only status and uri must name them.
 */
data class AgentRequestServiceStatusReporter protected constructor(
    /**
     * 请求接口的耗时
     */
    @SerializedName("cost_time")
    var costTime: Long? = null,

    /**
     * 提交结果的error_code
     */
    @SerializedName("error_code")
    var errorCode: Long? = null,

    /**
     * 提交结果的error_msg
     */
    @SerializedName("error_msg")
    var errorMsg: String? = null,

    /**
     * 状态
     */
    @SerializedName("status")
    var status: String,

    /**
     * 请求的接口路由
     */
    @SerializedName("uri")
    var uri: String,
) : Reportable() {
    annotation class Status {
        companion object
    }
}
