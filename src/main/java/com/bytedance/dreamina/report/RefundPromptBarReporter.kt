/*
 * Reports an action on the refund prompt bar as a Reportable with no event name. action and page
 * are lateinit and must both be set before equals, hashCode or toString, which read them.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 退款提示条
 */
class RefundPromptBarReporter protected constructor() : Reportable(eventName = null) {
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("page")
    lateinit var page: String

    /**
     * Empty marker interface whose companion object can receive extension members that name action
     * values, as Page does for page.
     */
    interface Action {
        companion object
    }

    interface Page {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefundPromptBarReporter) return false

        if (action != other.action) return false
        if (page != other.page) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + page.hashCode()
        return result
    }

    override fun toString(): String {
        return "RefundPromptBarReporter(action=$action, page=$page)"
    }
}
