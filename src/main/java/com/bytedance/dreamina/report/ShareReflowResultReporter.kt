/*
 * Records the outcome of a share reflow. isSuccess is a lateinit string that must be set, while
 * errorMessage and errorReason are nullable and default to null. Each is written under its
 * @SerializedName key, and the protected constructor passes null to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ShareReflowResultReporter protected constructor() : Reportable(null) {
    /**
     * 错误反馈信息
     */
    @SerializedName("error_message")
    var errorMessage: String? = null

    /**
     * 错误类型
     * @see com.bytedance.dreamina.report.ShareReflowResultReporter.ErrorReason
     */
    @SerializedName("error_reason")
    var errorReason: String? = null

    /**
     * 是否成功
     */
    @SerializedName("is_success")
    lateinit var isSuccess: String
    /**
     * Null error fields match only null on the other side. An unset isSuccess on either report
     * throws rather than returning false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareReflowResultReporter) return false

        if (errorMessage != other.errorMessage) return false
        if (errorReason != other.errorReason) return false
        if (isSuccess != other.isSuccess) return false

        return true
    }

    /**
     * An unset isSuccess throws here. With both error fields null, the hash reduces to
     * isSuccess.hashCode(), since 31 times 0 stays 0.
     */
    override fun hashCode(): Int {
        var result = errorMessage?.hashCode() ?: 0
        result = 31 * result + (errorReason?.hashCode() ?: 0)
        result = 31 * result + isSuccess.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShareReflowResultReporter(errorMessage=$errorMessage, errorReason=$errorReason, isSuccess=$isSuccess)"
    }

    interface ErrorReason {
        companion object
    }

}
