/*
 * Holds one profile-page report as nullable val fields that Gson writes under their
 * @SerializedName keys, and passes story_tab_tech_profile_page to Reportable. It has a profile
 * field where the interactive reporter has log and sub-error fields. equals, hashCode and toString
 * cover the same six fields in one order, so a new field must go into all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class StoryTabTechProfilePageReporter(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("cost")
    val cost: Long? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("profile")
    val profile: String? = null,
    @SerializedName("status")
    val status: String? = null,
) : Reportable("story_tab_tech_profile_page") {

    class Action {
        companion object
    }

    /**
     * Like Action, this declares only an empty companion object.
     */
    class Profile {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryTabTechProfilePageReporter) return false

        if (action != other.action) return false
        if (cost != other.cost) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (profile != other.profile) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // This uses the same 31-multiplier fold as the other reporters, so with only cost = 1 set
        // the four later fields raise the result to 31^4 = 923521.
        var result = action?.hashCode() ?: 0
        result = 31 * result + (cost?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoryTabTechProfilePageReporter(action=$action, cost=$cost, errorCode=$errorCode, errorMsg=$errorMsg, profile=$profile, status=$status)"
    }
}
