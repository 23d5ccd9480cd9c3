/*
 * Holds nine optional values, two Longs and seven strings, set once through named constructor
 * arguments that default to null, so a caller passes only what it has. Each value is bound by
 * Gson's @SerializedName to a JSON key, and the class passes the fixed string "lynx_page_load" to
 * the Reportable constructor. All fields are val, so the hash that equals and hashCode derive from
 * the same nine fields in the same order cannot change after construction.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LynxPageLoadReporter(
    @SerializedName("actual_cost_time")
    val actualCostTime: Long? = null,
    @SerializedName("actual_start_time")
    val actualStartTime: String? = null,
    @SerializedName("end_time")
    val endTime: String? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("init_cost_time")
    val initCostTime: Long? = null,
    @SerializedName("page")
    val page: String? = null,
    @SerializedName("start_time")
    val startTime: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("tag")
    val tag: String? = null,
) : Reportable("lynx_page_load") {

    /**
     * Status declares no members, and its companion object is empty here. Because Status is a
     * nested class, not an inner one, it holds no reference to an enclosing LynxPageLoadReporter.
     */
    class Status {
        companion object
    }


    /**
     * Returns false for null or any other class, and otherwise compares the nine fields by value
     * in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPageLoadReporter) return false

        if (this.actualCostTime != other.actualCostTime) return false
        if (this.actualStartTime != other.actualStartTime) return false
        if (this.endTime != other.endTime) return false
        if (this.errorMsg != other.errorMsg) return false
        if (this.initCostTime != other.initCostTime) return false
        if (this.page != other.page) return false
        if (this.startTime != other.startTime) return false
        if (this.status != other.status) return false
        if (this.tag != other.tag) return false

        return true

    }

    /**
     * With every field null the result is 0. With only tag set, to a string whose hash is t, the
     * result is t, because tag is folded last and gets no multiply by 31.
     */
    override fun hashCode(): Int {
        var hasher = 0
        hasher = 31 * hasher + (actualCostTime?.hashCode() ?: 0)
        hasher = 31 * hasher + (actualStartTime?.hashCode() ?: 0)
        hasher = 31 * hasher + (endTime?.hashCode() ?: 0)
        hasher = 31 * hasher + (errorMsg?.hashCode() ?: 0)
        hasher = 31 * hasher + (initCostTime?.hashCode() ?: 0)
        hasher = 31 * hasher + (page?.hashCode() ?: 0)
        hasher = 31 * hasher + (startTime?.hashCode() ?: 0)
        hasher = 31 * hasher + (status?.hashCode() ?: 0)
        hasher = 31 * hasher + (tag?.hashCode() ?: 0)
        return hasher
    }

    /**
     * A null field prints as the word null.
     */
    override fun toString(): String {
        return "LynxPageLoadReporter(actualCostTime=$actualCostTime, actualStartTime=$actualStartTime, endTime=$endTime, errorMsg=$errorMsg, initCostTime=$initCostTime, page=$page, startTime=$startTime, status=$status, tag=$tag)"
    }

}
