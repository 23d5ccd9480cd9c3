/*
 * Reports an action on an AI effect, identified by effect id and name, with an optional subscribe
 * type. Gson maps each property to its SerializedName key.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * AI effect 事件上报
 */
data class AiEffectActionReporter protected constructor(
    @SerializedName("action")
    var action: String,

    /**
     * 视频效果ID
     */
    @SerializedName("ai_effect_id")
    var aiEffectId: String,

    /**
     * 视频效果名称
     */
    @SerializedName("ai_effect_name")
    var aiEffectName: String,

    @SerializedName("user_subscribe_type")
    var userSubscribeType: String? = null,
) : Reportable() {
    /**
     * Action and UserSubscribeType take no parameters and their companion objects are empty.
     */
    annotation class Action {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
