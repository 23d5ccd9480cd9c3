/*
 * Holds the four values of one report record, written by Gson under the keys in each
 * SerializedName. action, pageFrom and pageType are lateinit and must be assigned before equals,
 * hashCode or toString, which all read them; errorCode may stay null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class VipRedeemReporter protected constructor() : Reportable(null) {
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("error_code")
    var errorCode: String? = null

    @SerializedName("page_from")
    lateinit var pageFrom: String

    @SerializedName("page_type")
    lateinit var pageType: String

    /**
     * Compares the four properties in declaration order and stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipRedeemReporter) return false
        if (action != other.action) return false
        if (errorCode != other.errorCode) return false
        if (pageFrom != other.pageFrom) return false
        if (pageType != other.pageType) return false
        return true
    }

    /**
     * Same 31-multiplier fold as the other reporters; a null errorCode adds 0, so only action and
     * the two page fields then shape the result.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = result * 31 + (errorCode?.hashCode() ?: 0)
        result = result * 31 + pageFrom.hashCode()
        result = result * 31 + pageType.hashCode()
        return result
    }

    override fun toString(): String {
        return "VipRedeemReporter(action=$action, errorCode=$errorCode, pageFrom=$pageFrom, pageType=$pageType)"
    }

    // Value groups for the reported fields
    annotation class Action {
        companion object
    }

    annotation class PageFrom {
        companion object
    }

    annotation class PageType {
        companion object
    }
}
