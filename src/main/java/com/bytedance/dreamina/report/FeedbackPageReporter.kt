/*
 * Carries a feedback-page report whose properties Gson serializes under their @SerializedName
 * keys. It has a protected no-arg constructor and passes null to Reportable, so it is filled in
 * after construction. action, enterFrom and type are lateinit and must be assigned before equals,
 * hashCode or toString, which compare, hash and print all six fields. isLogin defaults to 0, and
 * the VIP flag and subscribe type stay null unless set.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class FeedbackPageReporter protected constructor() : Reportable(null) {

    /**
     * 动作
     */
    @SerializedName("action")
    lateinit var action: String

    /**
     * 来源页面
     */
    @SerializedName("enter_from")
    lateinit var enterFrom: String

    /**
     * 是否登录
     */
    @SerializedName("is_login")
    var isLogin: Int = 0

    /**
     * 是否VIP用户
     */
    @SerializedName("is_user_vip")
    var isUserVip: Int? = null

    /**
     * 提交的反馈类型
     */
    @SerializedName("type")
    lateinit var type: String

    /**
     * 用户所属VIP订阅类型
     */
    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackPageReporter) return false
        if (action != other.action) return false
        if (enterFrom != other.enterFrom) return false
        if (isLogin != other.isLogin) return false
        if (isUserVip != other.isUserVip) return false
        if (type != other.type) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = result * 31 + enterFrom.hashCode()
        // isLogin is a plain Int, so it is added as its own hash: the running result r becomes
        // r·31 + 1 when isLogin is 1.
        result = result * 31 + isLogin
        // A null isUserVip adds 0, the same amount as an isUserVip of 0; equals still separates
        // the two cases.
        result = result * 31 + (isUserVip?.hashCode() ?: 0)
        result = result * 31 + type.hashCode()
        result = result * 31 + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedbackPageReporter(action=$action, enterFrom=$enterFrom, isLogin=$isLogin, isUserVip=$isUserVip" +
                ", type=$type, userSubscribeType=$userSubscribeType)"
    }

    interface Action {
        companion object {

        }
    }

    interface EnterFrom {
        companion object {

        }
    }

    interface IsLogin {
        companion object {

        }
    }

    interface IsUserVip {
        companion object {

        }
    }

    interface UserSubscribeType {
        companion object {

        }
    }
}
