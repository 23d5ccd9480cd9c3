/*
 * Describes one report as immutable nullable fields that Gson writes under the snake_case keys in
 * @SerializedName, and passes story_tab_tech_common_interactive to Reportable. Each field defaults
 * to null, so callers pass only the named arguments they need. equals, hashCode and toString cover
 * the same eight fields in the same order, so a new field must be added to all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class StoryTabTechCommonInteractiveReporter(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("cost")
    val cost: Long? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("log_id")
    val logId: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("sub_error_code")
    val subErrorCode: Long? = null,
    @SerializedName("sub_error_msg")
    val subErrorMsg: String? = null,
) : Reportable("story_tab_tech_common_interactive") {

    /**
     * Declares only an empty companion object, which gives extension members an Action.Companion
     * receiver to attach to.
     */
    class Action {
        companion object
    }

    class Status {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryTabTechCommonInteractiveReporter) return false

        // On nullable values Kotlin's != calls equals, so two null fields count as equal and a
        // null never equals a set value.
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
        // A null field adds 0, so with only cost = 1 set the result is 1 after cost and 31^6 =
        // 887503681 after the six later fields.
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
        return "StoryTabTechCommonInteractiveReporter(action=$action, cost=$cost, errorCode=$errorCode, errorMsg=$errorMsg, logId=$logId, status=$status, subErrorCode=$subErrorCode, subErrorMsg=$subErrorMsg)"
    }
}
