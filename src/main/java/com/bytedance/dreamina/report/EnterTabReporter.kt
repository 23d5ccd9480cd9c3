/*
 * Describes an "enter_tab" event that Gson writes under the @SerializedName keys; after and before
 * are required, while the VIP flag and subscribe type default to null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and toString use all four constructor properties, so reports
 * with the same tabs and VIP values compare equal.
 */
data class EnterTabReporter (
    @SerializedName("after")
    val after: String,
    @SerializedName("before")
    val before: String,
    @SerializedName("is_user_vip")
    val isUserVip: Int? = null,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
) : Reportable("enter_tab") {

    /**
     * 切换的tab页面
     */
    interface After {
        companion object {

        }
    }

    /**
     * 切换前的tab页面
     */
    interface Before {
        companion object {

        }
    }

    /**
     * 是否VIP用户
     */
    interface IsUserVip {
        companion object {

        }
    }

    /**
     * 用户所属VIP订阅类型
     */
    interface UserSubscribeType {
        companion object {

        }
    }
}
