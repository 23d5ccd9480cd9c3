package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every field except userSubscribeType is non-null. msgBefore and msgAfter take the same four tab
 * names, ALL, NOTI, MY and WORK, from the separate MsgBefore and MsgAfter enums.
 */
data class MessageTabActionReporter protected constructor (
    /**
     * "Event property - operation type"
     */
    @SerializedName("action")
    var action: String,
    /**
     * "Event attributes - event page"
     */
    @SerializedName("event_page")
    var eventPage: String,
    /**
     * "Event attributes - source page"
     */
    @SerializedName("from_page")
    var fromPage: String,
    /**
     * "Event attributes - tab after the operation"
     */
    @SerializedName("msg_after")
    var msgAfter: String,
    /**
     * "Event properties - tab before the operation"
     */
    @SerializedName("msg_before")
    var msgBefore: String,
    /**
     * "Event properties - user subscription type"
     */
    @SerializedName("user_subscribe_type")
    var userSubscribeType: String?
) : Reportable() {
    /**
     * CLICK comes before IMPRESSION here, unlike MessageFilterActionReporter.Action, so the
     * ordinals differ between the two enums.
     */
    enum class Action {
        CLICK,
        IMPRESSION;

        companion object
    }

    enum class EventPage {
        MESSAGE;

        companion object
    }

    enum class FromPage {
        MESSAGE;

        companion object
    }

    enum class MsgAfter {
        ALL,
        NOTI,
        MY,
        WORK;

        companion object
    }

    enum class MsgBefore {
        ALL,
        NOTI,
        MY,
        WORK;

        companion object
    }

    enum class UserSubscribeType {
        FREE,
        SVIP,
        VIP;

        companion object
    }
}
