/*
 * Holds the change-bind popup event fields. action and platform are required strings, while the
 * login, VIP and subscription fields are nullable. It passes null to Reportable instead of an
 * event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class ChangeBindPopupReporter protected constructor(

    @SerializedName("action")
    var action: String,

    // 是否登陆
    @SerializedName("is_login")
    var isLogin: Int?,

    // 端上用户登陆态有无权益
    @SerializedName("is_user_vip")
    var isUserVip: Int?,

    // 用户绑定认证平台
    @SerializedName("platform")
    var platform: String,

    // 是否订阅会员标识
    @SerializedName("user_subscribe_type")
    var userSubscribeType: String?
) : Reportable(null) {

    interface Action {
        companion object
    }

    /**
     * Empty like its sibling interfaces; the companion object lets is_login values be added as
     * extensions.
     */
    interface IsLogin {
        companion object
    }

    interface IsUserVip {
        companion object
    }

    interface Platform {
        companion object
    }

    interface UserSubscribeType {
        companion object
    }
}
