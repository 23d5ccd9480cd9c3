/*
 * Defines the payload for the vip_function_details event as an immutable data class, and passes
 * that event name up to Reportable. Gson's SerializedName maps each of its 17 constructor
 * properties to a snake_case JSON key. Because it is a data class, equals, hashCode, toString and
 * copy are generated from all 17 properties. Every property except user_remaining_credits has a
 * nested annotation class named after its key, and none of those annotations is applied within
 * this class.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 会员功能详情埋点，事件名 vip_function_details
 */
data class VipFunctionDetailsReporter(
    @SerializedName("action")
    val action: String,

    @SerializedName("enter_source")
    val enterSource: String?,

    @SerializedName("event_page")
    val eventPage: String,

    @SerializedName("right_block_type")
    val rightBlockType: String,

    @SerializedName("right_count_type")
    val rightCountType: String,

    @SerializedName("right_id")
    val rightId: String,

    @SerializedName("right_is_aigc")
    val rightIsAigc: String,

    @SerializedName("right_is_trial")
    val rightIsTrial: String,

    @SerializedName("right_main_type")
    val rightMainType: String,

    @SerializedName("right_oneoff_mix_type")
    val rightOneoffMixType: String,

    @SerializedName("right_subscribe_type")
    val rightSubscribeType: String,

    @SerializedName("right_trial_limit_left")
    val rightTrialLimitLeft: String,

    @SerializedName("right_trial_mode")
    val rightTrialMode: String,

    @SerializedName("right_trial_type")
    val rightTrialType: String,

    @SerializedName("right_type")
    val rightType: String,

    @SerializedName("user_remaining_credits")
    val userRemainingCredits: Long,

    @SerializedName("user_subscribe_type")
    val userSubscribeType: String
) : Reportable("vip_function_details") {

    //参数名（上报埋点字段）：action
    // 参数类型：String
    annotation class Action {
        /**
         * The empty companion object lets Action be referenced as a value and lets extension
         * members be declared on Action.Companion. It holds nothing itself, and every marker below
         * repeats the same pattern.
         */
        companion object
    }

    //参数名（上报埋点字段）：enter_source
    // 参数类型：String
    annotation class EnterSource {
        /**
         * enterSource is the only nullable property here, so this is the one key that can carry
         * null. Callers must still pass it explicitly, because the constructor gives it no
         * default.
         */
        companion object
    }

    //参数名（上报埋点字段）：event_page
    // 参数类型：String
    annotation class EventPage {
        companion object
    }

    //参数名（上报埋点字段）：right_block_type
    // 参数类型：String
    annotation class RightBlockType {
        companion object
    }

    //参数名（上报埋点字段）：right_count_type
    // 参数类型：String
    annotation class RightCountType {
        companion object
    }

    //参数名（上报埋点字段）：right_id
    // 参数类型：String
    annotation class RightId {
        companion object
    }

    //参数名（上报埋点字段）：right_is_aigc
    // 参数类型：String
    annotation class RightIsAigc {
        companion object
    }

    //参数名（上报埋点字段）：right_is_trial
    // 参数类型：String
    annotation class RightIsTrial {
        companion object
    }

    //参数名（上报埋点字段）：right_main_type
    // 参数类型：String
    annotation class RightMainType {
        companion object
    }

    //参数名（上报埋点字段）：right_oneoff_mix_type
    // 参数类型：String
    annotation class RightOneoffMixType {
        companion object
    }

    //参数名（上报埋点字段）：right_subscribe_type
    // 参数类型：String
    annotation class RightSubscribeType {
        companion object
    }

    //参数名（上报埋点字段）：right_trial_limit_left
    // 参数类型：String
    annotation class RightTrialLimitLeft {
        companion object
    }

    //参数名（上报埋点字段）：right_trial_mode
    // 参数类型：String
    annotation class RightTrialMode {
        companion object
    }

    //参数名（上报埋点字段）：right_trial_type
    // 参数类型：String
    annotation class RightTrialType {
        companion object
    }

    //参数名（上报埋点字段）：right_type
    // 参数类型：String
    annotation class RightType {
        companion object
    }

    //参数名（上报埋点字段）：user_subscribe_type
    // 参数类型：String
    annotation class UserSubscribeType {
        /**
         * No marker exists for user_remaining_credits, the single Long property, so the sixteen
         * markers cover only the String properties.
         */
        companion object
    }
}
