/*
 * Carries a membership guide reminder event whose three String fields are mapped to JSON keys by
 * Gson and assigned after construction. equals, hashCode and toString are hand-written over those
 * same fields, and null is passed to Reportable instead of an event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 会员引导提醒埋点
 */
class VipGuideReminderReporter protected constructor(): Reportable(
    null
){

    /**
     * All three fields are lateinit, so reading one, or calling equals, hashCode or toString,
     * before all are assigned throws UninitializedPropertyAccessException.
     */
    @SerializedName("action")
    lateinit var action : String

    @SerializedName("event_page")
    lateinit var eventPage : String

    @SerializedName("user_subscribe_type")
    lateinit var userSubscribeType : String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipGuideReminderReporter) return false
        if (action != other.action) return false
        if (eventPage != other.eventPage) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    override fun hashCode(): Int {
        // Computes (a*31+b)*31+c with wrapping Int arithmetic, so if each field hashed to 1 the
        // result would be 993.
        return (action.hashCode() * 31 + eventPage.hashCode()) * 31 + userSubscribeType.hashCode()
    }

    override fun toString(): String {
        return "VipGuideReminderReporter(action=$action, eventPage=$eventPage, userSubscribeType=$userSubscribeType)"
    }

    //参数名（上报埋点字段）：action
    // 参数类型：String
    annotation class Action {
        companion object
    }

    //参数名（上报埋点字段）：event_page
    // 参数类型：String
    annotation class EventPage {
        companion object
    }

    //参数名（上报埋点字段）：user_subscribe_type
    // 参数类型：String
    annotation class UserSubscribeType {
        companion object
    }
}
