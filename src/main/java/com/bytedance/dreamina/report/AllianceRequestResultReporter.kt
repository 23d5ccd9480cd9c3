/*
 * Holds two optional strings, serialized under error_msg and result, and passes
 * "alliance_request_result" to Reportable's constructor. equals and hashCode compare and hash both
 * strings, which gives value equality.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class AllianceRequestResultReporter(
    /**
     * 错误原因
     */
    @SerializedName("error_msg")
    public val errorMsg: String? = null,
    /**
     * 请求结果
     */
    @SerializedName("result")
    public val result: String? = null,
    ) : Reportable("alliance_request_result") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllianceRequestResultReporter) return false
        if (errorMsg != other.errorMsg) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // The local is named result1 so it does not shadow the property result, which the next
        // line reads. Example: errorMsg = null and result = "x" give 0 here, then 31 * 0 + 120 =
        // 120.
        var result1 = errorMsg?.hashCode() ?: 0
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "AllianceRequestResultReporter(errorMsg=$errorMsg, result=$result)"
    }
}
