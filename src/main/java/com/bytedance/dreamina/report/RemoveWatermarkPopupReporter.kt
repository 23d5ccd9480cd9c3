/*
 * Reports an action on the remove-watermark popup, tagged with the page it appeared on, as a
 * Reportable with no event name. Both fields are lateinit and must be set before equals, hashCode
 * or toString.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class RemoveWatermarkPopupReporter protected constructor() : Reportable(eventName = null) {
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("event_page")
    lateinit var eventPage: String

    interface Action {
        companion object
    }

    interface EventPage {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveWatermarkPopupReporter) return false

        if (action != other.action) return false
        if (eventPage != other.eventPage) return false

        return true
    }

    /**
     * Combines action, then eventPage, with multiplier 31, in the same order equals compares them.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + eventPage.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoveWatermarkPopupReporter(action=$action, eventPage=$eventPage)"
    }
}
