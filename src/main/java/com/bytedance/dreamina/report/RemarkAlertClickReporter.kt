/*
 * Reports a click on the remark alert as a Reportable with no event name, keyed by one lateinit
 * action. equals, hashCode and toString all read action, so it must be set first.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class RemarkAlertClickReporter protected constructor() : Reportable(eventName = null) {
    @SerializedName("action")
    lateinit var action: String

    /**
     * Its empty companion object lets extension members be attached to Action.
     */
    interface Action {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemarkAlertClickReporter) return false

        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "RemarkAlertClickReporter(action=$action)"
    }
}
