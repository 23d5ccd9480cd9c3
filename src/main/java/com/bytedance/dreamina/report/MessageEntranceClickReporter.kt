package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Only isUserVip and userSubscribeType may be null. eventPage and isNoti must always be supplied.
 */
data class MessageEntranceClickReporter protected constructor (
    /**
     * "Event attributes - event page"
     */
    @SerializedName("event_page")
    var eventPage: String,
    /**
     * "Event property - whether the message is a push notification"
     */
    @SerializedName("is_noti")
    var isNoti: Int,
    /**
     * "Event attributes - whether the user is a VIP"
     */
    @SerializedName("is_user_vip")
    var isUserVip: Int?,
    /**
     * "Event properties - user subscription type"
     */
    @SerializedName("user_subscribe_type")
    var userSubscribeType: String?
) : Reportable() {
    enum class EventPage {
        ALL,
        NOTI,
        MY,
        WORK;

        companion object
    }

    /**
     * This uses the same numbering as MessageActionReporter.IsNoti (ON 0, OFF 1), but it is a
     * distinct type.
     */
    enum class IsNoti(val value : Int) {
        ON(0),
        OFF(1);

        companion object
    }

    enum class IsUserVip(val value : Int) {
        NON_VIP(0),
        VIP(1),
        INTERNATIONAL_VIP(2);

        companion object
    }

    enum class UserSubscribeType {
        FREE,
        SVIP,
        VIP;

        companion object
    }
}
