/*
 * Holds the fields of an account-bind option click, each written under its Gson @SerializedName
 * key. The hand-written equals, hashCode and toString cover all five fields in declaration order.
 * Reportable receives null, and the constructor is protected, so outside code cannot create
 * instances directly.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ClickAccountBindOptionReporter protected constructor() : Reportable(null) {
    /**
     * Both this and platform must be set before equals, hashCode or toString run; those read them
     * and throw if either is unset.
     */
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("is_login")
    var isLogin: Int? = null

    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    @SerializedName("platform")
    lateinit var platform: String

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickAccountBindOptionReporter) return false

        if (action != other.action) return false
        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        if (platform != other.platform) return false
        if (userSubscribeType != other.userSubscribeType) return false

        return true
    }

    /**
     * Starts from action's hash, then folds in each later field by multiplying by 31 and adding
     * its hash, with null counting as 0. Swapping two fields' values therefore usually changes the
     * result.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (isLogin?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + platform.hashCode()
        result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClickAccountBindOptionReporter(action=$action, isLogin=$isLogin, isUserVip=$isUserVip, platform=$platform, userSubscribeType=$userSubscribeType)"
    }

    /**
     * These nested classes hold nothing but empty companion objects.
     */
    class Action {
        companion object
    }

    class IsLogin {
        companion object
    }

    class IsUserVip {
        companion object
    }

    class Platform {
        companion object
    }

    class UserSubscribeType {
        companion object
    }
}
