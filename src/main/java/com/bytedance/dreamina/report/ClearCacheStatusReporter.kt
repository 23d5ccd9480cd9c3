/*
 * Holds the fields of a cache-clearing status report, each written under the JSON key in its Gson
 * @SerializedName annotation. Hand-written equals, hashCode and toString cover all five fields.
 * Reportable receives null, and the protected constructor keeps outside code from creating
 * instances directly.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ClearCacheStatusReporter protected constructor() : Reportable(null) {
    @SerializedName("is_login")
    var isLogin: Int? = null

    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    /**
     * Must be assigned before equals, hashCode or toString run, since each reads it and an unset
     * lateinit property throws on access.
     */
    @SerializedName("status")
    lateinit var status: String

    @SerializedName("time")
    var time: Long = 0

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClearCacheStatusReporter) return false

        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        if (status != other.status) return false
        if (time != other.time) return false
        if (userSubscribeType != other.userSubscribeType) return false

        return true
    }

    /**
     * Nullable fields add 0 when null, so isLogin null and isUserVip 1 give 31 * 0 + 1 = 1 before
     * status is mixed in.
     */
    override fun hashCode(): Int {
        var result = isLogin?.hashCode() ?: 0
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClearCacheStatusReporter(isLogin=$isLogin, isUserVip=$isUserVip, status=$status, time=$time, userSubscribeType=$userSubscribeType)"
    }

    class IsLogin {
        companion object
    }

    class IsUserVip {
        companion object
    }

    class Status {
        companion object
    }

    class UserSubscribeType {
        companion object
    }
}
