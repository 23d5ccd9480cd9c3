/*
 * Holds two nullable strings, action and popType, which Gson serializes under "action" and
 * "pop_type", with equality, hashing and printing over both.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LandingPopupReporter protected constructor() : Reportable(null) {
    @SerializedName("action")
    var action: String? = null

    @SerializedName("pop_type")
    var popType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LandingPopupReporter) return false

        if (action != other.action) return false
        if (popType != other.popType) return false

        return true
    }

    /**
     * A null action contributes 0. A null popType contributes 0, so the result is 31 *
     * action's hash.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (popType?.hashCode() ?: 0)
        // Worked example: action = "a" and popType = null give 31*97 + 0 = 3007. Setting popType =
        // "b" gives 3007 + 98 = 3105.
        return result
    }

    override fun toString(): String {
        return "LandingPopupReporter(action=$action, popType=$popType)"
    }

    /**
     * Action has no members other than an empty companion object, so it holds no state and
     * declares no values here.
     */
    class Action {
        companion object
    }
}
