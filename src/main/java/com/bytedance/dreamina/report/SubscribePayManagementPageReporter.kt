/*
 * Describes one subscribe pay management page report as three strings that Gson writes under their
 * snake_case keys. It passes null to Reportable in place of an event name, and its equality,
 * hashing and text form are written by hand over those same fields.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class SubscribePayManagementPageReporter protected constructor() : Reportable(null) {

    /**
     * Each lateinit field must be assigned before equals, hashCode or toString runs, or reading it
     * throws.
     */
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("page_from")
    lateinit var pageFrom: String

    @SerializedName("user_subscribe_type")
    lateinit var userSubscribeType: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribePayManagementPageReporter) return false
        if (action != other.action) return false
        if (pageFrom != other.pageFrom) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Mixes the same fields that equals compares, so equal reports hash alike: field hashes 1, 2
     * and 3 give (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int =
        (action.hashCode() * 31 + pageFrom.hashCode()) * 31 + userSubscribeType.hashCode()

    override fun toString(): String =
        "SubscribePayManagementPageReporter(action=$action, pageFrom=$pageFrom, userSubscribeType=$userSubscribeType)"

    // Value groups for the report fields
    annotation class Action {
        companion object
    }

    annotation class PageFrom {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
