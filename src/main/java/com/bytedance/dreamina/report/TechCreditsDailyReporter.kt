/*
 * Holds a daily credits event in four mutable nullable properties set after construction, and
 * passes a null path to Reportable. It is a plain class with a protected constructor, so equals,
 * hashCode and toString are written by hand over the same four properties.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TechCreditsDailyReporter protected constructor() : Reportable(path = null) {
    @SerializedName("error_code")
    var errorCode: Long? = null

    @SerializedName("error_msg")
    var errorMsg: String? = null

    @SerializedName("new_credits_count")
    var newCreditsCount: Long? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * Compares only the four properties, not the path, which keeps equality consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TechCreditsDailyReporter) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (newCreditsCount != other.newCreditsCount) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // Nulls count as 0: if only status is set, each earlier step gives 31 * 0 + 0 = 0, so the
        // result is status.hashCode().
        var result = errorCode?.hashCode() ?: 0
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (newCreditsCount?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    /**
     * Any property added to the class must also be added here, in equals and in hashCode.
     */
    override fun toString(): String {
        return "TechCreditsDailyReporter(errorCode=$errorCode, errorMsg=$errorMsg, newCreditsCount=$newCreditsCount, status=$status)"
    }

    annotation class Status {
        companion object
    }
}
