/*
 * Holds the fields of a card show event. It mirrors the click reporter except that it has no
 * current_template_id. It passes null to Reportable instead of an event name, and its nested
 * interfaces are empty, with companion objects open to extensions.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * All properties are var in a data class, so equals, hashCode and toString reflect the values at
 * the time of the call.
 */
data class CardShowReporter protected constructor(

    // 卡片ID
    @SerializedName("activity_id")
    var activityId: String?,

    // 卡片名称
    @SerializedName("activity_name")
    var activityName: String?,

    // 模板ID
    @SerializedName("card_id")
    var cardId: String,

    // 卡片类型
    @SerializedName("card_type")
    var cardType: String,

    @SerializedName("category_id")
    var categoryId: String?,

    // 用户首次所在的页面
    @SerializedName("enter_from")
    var enterFrom: String,

    // 用户最终所在的页面
    @SerializedName("event_page")
    var eventPage: String,

    // 用户触发事件时所在的页
    @SerializedName("from_page")
    var fromPage: String,

    // 下载的channel
    @SerializedName("gecko_channel")
    var geckoChannel: String?,

    // 用于串联全链路事件
    @SerializedName("impression_id")
    var impressionId: String,

    @SerializedName("is_cache")
    var isCache: Long?,

    // 端上用户登陆态有无权益
    @SerializedName("is_user_vip")
    var isUserVip: Int?,

    // 是否命中预加载lynx
    @SerializedName("lynx_showed_already")
    var lynxShowedAlready: Long?,

    // 卡片顺序
    @SerializedName("rank")
    var rank: String,

    // 当前页面所有模板的id列表
    @SerializedName("template_id_list")
    var templateIdList: String?,

    // 是否订阅会员标识
    @SerializedName("user_subscribe_type")
    var userSubscribeType: String?
) : Reportable(null) {

    interface CardType {
        companion object
    }

    interface EnterFrom {
        companion object
    }

    interface EventPage {
        companion object
    }

    interface FromPage {
        companion object
    }

    interface IsUserVip {
        companion object
    }

    interface UserSubscribeType {
        companion object
    }
}
