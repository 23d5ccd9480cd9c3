/*
 * Describes one reverse-view event as four fields, which Gson writes under their SerializedName
 * keys. actionType and viewType are lateinit and must be set; isUserVip and userSubscribeType may
 * stay null. equals, hashCode and toString all read the same four fields.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ReverseViewReporter protected constructor() : Reportable(null) {
    @SerializedName("action_type")
    lateinit var actionType: String

    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    @SerializedName("view_type")
    lateinit var viewType: String

    annotation class ActionType {
        companion object
    }

    annotation class IsUserVip {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }

    annotation class ViewType {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReverseViewReporter) return false

        // Compares the same four fields hashCode mixes, so equal reporters always hash alike.
        if (actionType != other.actionType) return false
        if (isUserVip != other.isUserVip) return false
        if (userSubscribeType != other.userSubscribeType) return false
        if (viewType != other.viewType) return false

        return true
    }

    override fun hashCode(): Int {
        // Built as 31 * result + field hash in declaration order, a null adding 0. With both
        // nullable fields null and hashes a for actionType and v for viewType, the result is
        // 29791a + v, wrapping on Int overflow.
        var result = actionType.hashCode()
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        result = 31 * result + viewType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReverseViewReporter(actionType=$actionType, isUserVip=$isUserVip, userSubscribeType=$userSubscribeType, viewType=$viewType)"
    }
}
