/*
 * Describes one report event about a personal page as nine nullable fields, each written to JSON
 * under the key in its @SerializedName. The Kotlin name can therefore differ from the wire key;
 * for example, eventPage becomes event_page. Fields begin null and are assigned directly, and with
 * Gson's default settings a null field is left out of the output. equals, hashCode and toString
 * walk the nine fields in one shared order. The nested holder objects follow the parameter names
 * but carry no data of their own.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ClickPersonalPageDetailReporter protected constructor() : Reportable() {
    @JvmField
    @SerializedName("author_id")
    var authorId: String? = null

    @JvmField
    @SerializedName("click")
    var click: String? = null

    @JvmField
    @SerializedName("enter_from")
    var enterFrom: String? = null

    @JvmField
    @SerializedName("event_page")
    var eventPage: String? = null

    @JvmField
    @SerializedName("from_page")
    var fromPage: String? = null

    @JvmField
    @SerializedName("is_follow")
    var isFollow: Int? = null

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
     * Checks identity first, then type, then each field in declaration order, and returns false at
     * the first mismatch. An Int? field compares by value, so two separately boxed equal Ints
     * still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickPersonalPageDetailReporter) return false
        if (authorId != other.authorId) return false
        if (click != other.click) return false
        if (enterFrom != other.enterFrom) return false
        if (eventPage != other.eventPage) return false
        if (fromPage != other.fromPage) return false
        if (isFollow != other.isFollow) return false
        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Any of the nine fields may be unset. Each step is result * 31 + next hash with Int overflow
     * wrapping, so reordering fields changes the value. A null nullable field adds 0.
     */
    override fun hashCode(): Int {
        // Every field is mutable, so changing one after the object is placed in a hash-based set
        // or map changes this value, and the entry can no longer be found.
        var result = authorId?.hashCode() ?: 0
        result = 31 * result + (click?.hashCode() ?: 0)
        result = 31 * result + (enterFrom?.hashCode() ?: 0)
        result = 31 * result + (eventPage?.hashCode() ?: 0)
        result = 31 * result + (fromPage?.hashCode() ?: 0)
        result = 31 * result + (isFollow?.hashCode() ?: 0)
        result = 31 * result + (isLogin?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClickPersonalPageDetailReporter(authorId=$authorId, click=$click, enterFrom=$enterFrom, eventPage=$eventPage, fromPage=$fromPage, isFollow=$isFollow, isLogin=$isLogin, isUserVip=$isUserVip, userSubscribeType=$userSubscribeType)"
    }

    // One holder per reported parameter.
    object Click {
        object Companion
    }

    object EnterFrom {
        object Companion
    }

    object EventPage {
        object Companion
    }

    object FromPage {
        object Companion
    }

    object IsFollow {
        object Companion
    }

    object IsLogin {
        object Companion
    }

    object IsUserVip {
        object Companion
    }

    object UserSubscribeType {
        object Companion
    }
}
