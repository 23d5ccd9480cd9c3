/*
 * Holds an entrance click report with three Gson-keyed fields and hand-written equality, hashing
 * and text output over all of them. Reportable receives null, and the constructor is protected.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ClickGenerationEntranceReporter protected constructor() : Reportable(null) {
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickGenerationEntranceReporter) return false

        if (action != other.action) return false
        if (isUserVip != other.isUserVip) return false
        if (userSubscribeType != other.userSubscribeType) return false

        return true
    }

    /**
     * With action "a" (hash 97), isUserVip null and userSubscribeType null, the result is 31 * (31
     * * 97 + 0) + 0 = 93217. Reading action throws if it was never set.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClickGenerationEntranceReporter(action=$action, isUserVip=$isUserVip, userSubscribeType=$userSubscribeType)"
    }

    class Action {
        companion object
    }

    class IsUserVip {
        companion object
    }

    class UserSubscribeType {
        companion object
    }
}
