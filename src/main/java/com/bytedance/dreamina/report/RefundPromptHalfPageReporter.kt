/*
 * Reports an action on the refund prompt half page as a Reportable with no event name. Its single
 * lateinit action must be set before equals, hashCode or toString.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class RefundPromptHalfPageReporter protected constructor() : Reportable(eventName = null) {
    @SerializedName("action")
    lateinit var action: String

    interface Action {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefundPromptHalfPageReporter) return false

        if (action != other.action) return false

        return true
    }

    /**
     * Equals the hash of the action string, since action is the only field.
     */
    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "RefundPromptHalfPageReporter(action=$action)"
    }
}
