/*
 * Holds the fields of a card click event as Gson-mapped mutable properties. Unlike the reporters
 * that name their event, it passes null to Reportable. Its nested interfaces are empty, and each
 * has a companion object that extensions can attach values to.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Because this data class has var properties, equals and hashCode follow the current values. An
 * instance changed after it was added to a hash-based collection is no longer found there.
 */
data class CardClickReporter protected constructor(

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

    // 当前选中的模板ID
    @SerializedName("current_template_id")
    var currentTemplateId: String,

    // 用户首次进入页面的来源
    @SerializedName("enter_from")
    var enterFrom: String,

    // 用户最终所在的页面
    @SerializedName("event_page")
    var eventPage: String,

    // 进入来源
    @SerializedName("from_page")
    var fromPage: String,

    // 下载的channel
    @SerializedName("gecko_channel")
    var geckoChannel: String?,

    // 用于串联全链路事件
    @SerializedName("impression_id")
    var impressionId: String,

    // 是否为缓存模板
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
