/*
 * Holds timing, error and status fields for one image detection run as mutable Gson-mapped
 * properties and passes null to Reportable. It defines its own equals, hashCode and toString over
 * the same six fields.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LipSyncImageDetectTechReporter protected constructor() : Reportable(null) {

    @SerializedName("detect_cost_time")
    var detectCostTime: Long? = null

    @SerializedName("error_code")
    var errorCode: Long? = null

    @SerializedName("error_msg")
    var errorMsg: Long? = null

    /**
     * Assign status before equals, hashCode or toString runs, because all three read it, and
     * reading a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    @SerializedName("status")
    lateinit var status: String

    @SerializedName("total_cost_time")
    var totalCostTime: Long = 0L

    @SerializedName("upload_cost_time")
    var uploadCostTime: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LipSyncImageDetectTechReporter) return false
        if (detectCostTime != other.detectCostTime) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (status != other.status) return false
        if (totalCostTime != other.totalCostTime) return false
        if (uploadCostTime != other.uploadCostTime) return false
        return true
    }

    /**
     * Null fields add 0. For example, with every nullable field null and totalCostTime at 0L, the
     * result is 961 times status.hashCode(), wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = detectCostTime?.hashCode() ?: 0
        result = result * 31 + (errorCode?.hashCode() ?: 0)
        result = result * 31 + (errorMsg?.hashCode() ?: 0)
        result = result * 31 + status.hashCode()
        result = result * 31 + totalCostTime.hashCode()
        result = result * 31 + (uploadCostTime?.hashCode() ?: 0)
        return result
    }

    /**
     * Null fields appear as the text null.
     */
    override fun toString(): String =
        "LipSyncImageDetectTechReporter(detectCostTime=" + detectCostTime + ", errorCode=" + errorCode +
            ", errorMsg=" + errorMsg + ", status=" + status + ", totalCostTime=" + totalCostTime +
            ", uploadCostTime=" + uploadCostTime + ")"
}
