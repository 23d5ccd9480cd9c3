/*
 * Describes one report event as six nullable fields that Gson maps to snake_case JSON keys through
 * @SerializedName. Each field starts null and is filled by direct assignment, which @JvmField also
 * allows from Java. equals, hashCode and toString all walk the same six fields in the same order,
 * so a field that is added or removed must be changed in all three. The nested objects pair with
 * the reported parameters and hold no values.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ClickPersonalInfoEditReporter protected constructor() : Reportable() {
    @JvmField
    @SerializedName("enter_from")
    var enterFrom: String? = null

    @JvmField
    @SerializedName("from_page")
    var fromPage: String? = null

    @JvmField
    @SerializedName("is_login")
    var isLogin: Int? = null

    @JvmField
    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    @JvmField
    @SerializedName("type")
    var type: String? = null

    @JvmField
    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    /**
     * Two reporters are equal only when every field matches. The == check on the nullable String
     * and Int fields treats two nulls as equal and never throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickPersonalInfoEditReporter) return false
        if (enterFrom != other.enterFrom) return false
        if (fromPage != other.fromPage) return false
        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        if (type != other.type) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Any of the six fields may stay null and then adds 0, matching the null-safe equals.
     */
    override fun hashCode(): Int {
        var result = enterFrom?.hashCode() ?: 0
        result = 31 * result + (fromPage?.hashCode() ?: 0)
        result = 31 * result + (isLogin?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints null fields as the text null, so logs show both unset and set values.
     */
    override fun toString(): String {
        return "ClickPersonalInfoEditReporter(enterFrom=$enterFrom, fromPage=$fromPage, isLogin=$isLogin, isUserVip=$isUserVip, type=$type, userSubscribeType=$userSubscribeType)"
    }

    // One holder per reported parameter.
    object EnterFrom {
        object Companion
    }

    object FromPage {
        object Companion
    }

    object IsLogin {
        object Companion
    }

    object IsUserVip {
        object Companion
    }

    object Type {
        object Companion
    }

    object UserSubscribeType {
        object Companion
    }
}
