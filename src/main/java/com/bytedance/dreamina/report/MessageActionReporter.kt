package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class MessageActionReporter protected constructor (
    /**
     * "Event property - operation type"
     */
    @SerializedName("action")
    var action: String,
    /**
     * "Event property - click type"
     */
    @SerializedName("click_type")
    var clickType: String?,
    /**
     * "Event attributes - community message type"
     */
    @SerializedName("community_message_type")
    var communityMessageType: String?,
    /**
     * "Event attributes - entry source"
     */
    @SerializedName("enter_from")
    var enterFrom: String,
    @SerializedName("filter_status")
    var filterStatus: Int,
    /**
     * "Event property - clicked secondary filter type"
     */
    @SerializedName("filter_type")
    var filterType: String?,
    /**
     * "Event attributes - source page"
     */
    @SerializedName("from_page")
    var fromPage: String,
    /**
     * "Event properties - interaction count"
     */
    @SerializedName("interaction_count")
    var interactionCount: Long?,
    /**
     * "Event property - whether the message is a push notification"
     */
    @SerializedName("is_noti")
    var isNoti: Int,
    /**
     * "Event properties - read status"
     */
    @SerializedName("is_read")
    var isRead: Int?,
    /**
     * "Event attributes - whether the user is a VIP"
     */
    @SerializedName("is_user_vip")
    var isUserVip: Int?,
    /**
     * "Event properties - jump target of the message"
     */
    @SerializedName("jump_to")
    var jumpTo: String?,
    /**
     * "Event properties - message id"
     */
    @SerializedName("message_id")
    var messageId: String?,
    /**
     * "Event properties - message title"
     */
    @SerializedName("message_title")
    var messageTitle: String?,
    /**
     * "Event properties - message type"
     */
    @SerializedName("message_type")
    var messageType: String?,
    /**
     * "Event attributes - message tab"
     */
    @SerializedName("msg_tab")
    var msgTab: String,
    /**
     * "Event properties - user subscription type"
     */
    @SerializedName("user_subscribe_type")
    var userSubscribeType: String?
) : Reportable() {
    /**
     * The empty companion object lets extension functions be declared on the enum type itself and
     * called as Action.foo().
     */
    enum class Action {
        VIEW_CLICK,
        VIEW_MORE;

        companion object
    }

    enum class ClickType {
        RETRY,
        BILLING,
        GALLERY,
        INPUT,
        VIDEO,
        INSPIRE,
        AGENT,
        ANIMATION_SPEEDY,
        KNOW,
        LIP,
        MOTION,
        REPLACE,
        LEXICON;

        companion object
    }

    enum class CommunityMessageType {
        COMMUNITY,
        TOPIC,
        CYBER_EMOJI,
        CONTEST;

        companion object
    }

    enum class EnterFrom {
        MESSAGE;

        companion object
    }

    /**
     * ON maps to 0 and OFF to 1. filterStatus stores that Int, not the enum.
     */
    enum class FilterStatus(val value : Int) {
        ON(0),
        OFF(1);

        companion object
    }

    /**
     * FilterType and MsgTab have the same four names but are separate types, so one cannot be
     * passed as the other.
     */
    enum class FilterType {
        ALL,
        NOTI,
        MY,
        WORK;

        companion object
    }

    enum class FromPage {
        MESSAGE;

        companion object
    }

    enum class IsNoti(val value : Int) {
        ON(0),
        OFF(1);

        companion object
    }

    /**
     * READ maps to 0 and UNREAD to 1, so isRead = 1 means unread. isRead may also be null.
     */
    enum class IsRead(val value : Int) {
        READ(0),
        UNREAD(1);

        companion object
    }

    /**
     * Three values are possible, so isUserVip is not a flag. A value of 2 marks INTERNATIONAL_VIP.
     */
    enum class IsUserVip(val value : Int) {
        NON_VIP(0),
        VIP(1),
        INTERNATIONAL_VIP(2);

        companion object
    }

    enum class JumpTo {
        COMMUNITY,
        OPEN_PAGE,
        DHOST,
        OTHER_WEBVIEW,
        OTHER_PAGE;

        companion object
    }

    enum class MessageType {
        SYSTEM,
        WORK_MODEL,
        WORK_CROWD,
        WORK_SHORT_PLAY,
        COMMUNITY;

        companion object
    }

    enum class MsgTab {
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
