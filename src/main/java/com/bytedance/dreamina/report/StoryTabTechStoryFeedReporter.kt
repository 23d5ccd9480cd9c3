/*
 * Holds one story-feed report in mutable var fields, where the other reporters use constructor
 * vals, and passes null to Reportable where they pass an event name. The constructor is protected
 * and takes no arguments, so outside code cannot build an instance with named arguments; fields
 * are set by assignment after construction. equals and hashCode read the current field values, so
 * changing a field while the object sits in a hash-based collection leaves it filed under its old
 * hash.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class StoryTabTechStoryFeedReporter protected constructor() : Reportable(null) {
    @SerializedName("action")
    var action: String? = null
    @SerializedName("cost")
    var cost: Long? = null
    @SerializedName("error_code")
    var errorCode: String? = null
    @SerializedName("error_msg")
    var errorMsg: String? = null
    /**
     * logId is a Long here, while the interactive reporter types log_id as a String.
     */
    @SerializedName("log_id")
    var logId: Long? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("sub_error_code")
    var subErrorCode: Long? = null
    @SerializedName("sub_error_msg")
    var subErrorMsg: String? = null

    class Action {
        companion object
    }

    class Status {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryTabTechStoryFeedReporter) return false

        if (action != other.action) return false
        if (cost != other.cost) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (logId != other.logId) return false
        if (status != other.status) return false
        if (subErrorCode != other.subErrorCode) return false
        if (subErrorMsg != other.subErrorMsg) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so an instance with nothing set hashes to 0.
        var result = action?.hashCode() ?: 0
        result = 31 * result + (cost?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (logId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (subErrorCode?.hashCode() ?: 0)
        result = 31 * result + (subErrorMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoryTabTechStoryFeedReporter(action=$action, cost=$cost, errorCode=$errorCode, errorMsg=$errorMsg, logId=$logId, status=$status, subErrorCode=$subErrorCode, subErrorMsg=$subErrorMsg)"
    }
}
