/*
 * Carries the event for hovering over the pay button in a membership popup, with eleven
 * Gson-mapped fields assigned after construction. Four of them (action, bubble_position,
 * hover_text and user_subscribe_type) are lateinit, and the other seven are nullable. equals,
 * hashCode and toString are hand-written over all eleven fields in declaration order, and null is
 * passed to Reportable as the event name. Eight fields have a nested annotation class named after
 * their key; goods_id, hover_text and price have none.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 会员弹窗支付按钮悬浮埋点
 */
class VipPopupPayButtonHoverReporter protected constructor() : Reportable(
    null
) {


    @SerializedName("action")
    lateinit var action: String

    @SerializedName("bubble_position")
    lateinit var bubblePosition: String

    @SerializedName("goods_id")
    var goodsId: String? = null

    @SerializedName("hover_text")
    lateinit var hoverText: String


    @SerializedName("membership_pay_type_buy")
    var membershipPayTypeBuy: String? = null


    @SerializedName("membership_type_buy")
    var membershipTypeBuy: String? = null

    @SerializedName("price")
    var price: Long? = null

    @SerializedName("user_subscribe_type")
    lateinit var userSubscribeType: String

    @SerializedName("user_trial_days")
    var userTrialDays: Int? = null

    @SerializedName("user_trial_price")
    var userTrialPrice: Int? = null


    @SerializedName("user_trial_type")
    var userTrialType: String? = null

    /**
     * Returns false at the first mismatching field. Reading any of the four lateinit fields on
     * either object throws UninitializedPropertyAccessException if that field was never assigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipPopupPayButtonHoverReporter) return false
        if (action != other.action) return false
        if (bubblePosition != other.bubblePosition) return false
        if (goodsId != other.goodsId) return false
        if (hoverText != other.hoverText) return false
        if (membershipPayTypeBuy != other.membershipPayTypeBuy) return false
        if (membershipTypeBuy != other.membershipTypeBuy) return false
        if (price != other.price) return false
        if (userSubscribeType != other.userSubscribeType) return false
        if (userTrialDays != other.userTrialDays) return false
        if (userTrialPrice != other.userTrialPrice) return false
        if (userTrialType != other.userTrialType) return false
        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, wrapping on Int overflow. A
     * nullable Int hashes to its own value, so userTrialDays = 7 adds 7 before the last two
     * multiplications. A null adds 0, so it hashes like 0, though equals still separates the two.
     */
    override fun hashCode(): Int {
        var hash = action.hashCode()
        hash = hash * 31 + bubblePosition.hashCode()
        hash = hash * 31 + (goodsId?.hashCode() ?: 0)
        hash = hash * 31 + hoverText.hashCode()
        hash = hash * 31 + (membershipPayTypeBuy?.hashCode() ?: 0)
        hash = hash * 31 + (membershipTypeBuy?.hashCode() ?: 0)
        hash = hash * 31 + (price?.hashCode() ?: 0)
        hash = hash * 31 + userSubscribeType.hashCode()
        hash = hash * 31 + (userTrialDays?.hashCode() ?: 0)
        hash = hash * 31 + (userTrialPrice?.hashCode() ?: 0)
        hash = hash * 31 + (userTrialType?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        // The literal is split into concatenated pieces only for line length, and it lists the
        // fields in the same order as equals.
        return "VipPopupPayButtonHoverReporter(action=$action, bubblePosition=$bubblePosition, goodsId=$goodsId" +
            ", hoverText=$hoverText, membershipPayTypeBuy=$membershipPayTypeBuy, membershipTypeBuy=$membershipTypeBuy" +
            ", price=$price, userSubscribeType=$userSubscribeType, userTrialDays=$userTrialDays" +
            ", userTrialPrice=$userTrialPrice, userTrialType=$userTrialType)"
    }

    //参数名（上报埋点字段）：action
    // 参数类型：String
    annotation class Action {
        /**
         * The markers carry no members; their empty companion objects only give a place to declare
         * extensions such as ones on Action.Companion.
         */
        companion object
    }

    //参数名（上报埋点字段）：bubble_position
    // 参数类型：String
    annotation class BubblePosition {
        companion object
    }

    //参数名（上报埋点字段）：membership_pay_type_buy
    // 参数类型：String
    annotation class MembershipPayTypeBuy {
        companion object
    }

    //参数名（上报埋点字段）：membership_type_buy
    // 参数类型：String
    annotation class MembershipTypeBuy {
        companion object
    }

    //参数名（上报埋点字段）：user_subscribe_type
    // 参数类型：String
    annotation class UserSubscribeType {
        companion object
    }

    //参数名（上报埋点字段）：user_trial_days
    // 参数类型：Int
    annotation class UserTrialDays {
        /**
         * The comment above records Int for this key, which matches the Int? type of
         * userTrialDays, whereas most markers here are typed String.
         */
        companion object
    }

    //参数名（上报埋点字段）：user_trial_price
    // 参数类型：Int
    annotation class UserTrialPrice {
        companion object
    }

    //参数名（上报埋点字段）：user_trial_type
    // 参数类型：String
    annotation class UserTrialType {
        companion object
    }
}
