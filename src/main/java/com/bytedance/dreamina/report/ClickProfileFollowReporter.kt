/*
 * Describes a follow click on a profile as six nullable fields that Gson serializes under the
 * snake_case keys named in @SerializedName. Callers create the object, assign the fields they know
 * and pass it on as a Reportable. equals, hashCode and toString read the same six fields in the
 * same order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ClickProfileFollowReporter protected constructor() : Reportable() {
    @JvmField
    @SerializedName("author_id")
    var authorId: String? = null

    @JvmField
    @SerializedName("click")
    var click: String? = null

    @JvmField
    @SerializedName("event_page")
    var eventPage: String? = null

    @JvmField
    @SerializedName("is_login")
    var isLogin: Int? = null

    @JvmField
    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    @JvmField
    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    /**
     * Compares field by field. For example, two reporters with the same authorId and click are not
     * equal when eventPage is null in one and set in the other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickProfileFollowReporter) return false
        if (authorId != other.authorId) return false
        if (click != other.click) return false
        if (eventPage != other.eventPage) return false
        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Each field is hashed null-safe, a null field counting as 0. With
     * a, c and e as their hashes and the other three fields null, the result is (961a + 31c + e) *
     * 29791, since each null field multiplies by 31 and adds 0.
     */
    override fun hashCode(): Int {
        var result = authorId?.hashCode() ?: 0
        result = 31 * result + (click?.hashCode() ?: 0)
        result = 31 * result + (eventPage?.hashCode() ?: 0)
        result = 31 * result + (isLogin?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds the text with string templates, so each null field appears as null and nothing is
     * escaped.
     */
    override fun toString(): String {
        return "ClickProfileFollowReporter(authorId=$authorId, click=$click, eventPage=$eventPage, isLogin=$isLogin, isUserVip=$isUserVip, userSubscribeType=$userSubscribeType)"
    }

    // One holder per reported parameter.
    object Click {
        object Companion
    }

    object EventPage {
        object Companion
    }

    object IsLogin {
        object Companion
    }

    object IsUserVip {
        object Companion
    }

    /**
     * Like the holders above, it contains only an empty nested object named Companion.
     */
    object UserSubscribeType {
        object Companion
    }
}
