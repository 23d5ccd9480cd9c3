/*
 * Holds one report record's values as mutable properties, each written by Gson under the
 * snake_case key from its SerializedName. The constructor takes no arguments, so every property is
 * set by assignment after construction. equals and hashCode both go through the same 23 properties
 * in declaration order, so equal objects get equal hashes. equals, hashCode and toString read
 * every lateinit property, so each must be assigned first or the read throws
 * UninitializedPropertyAccessException. Nested parameterless annotation classes mark value groups
 * for some of the fields.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Passes null to Reportable, where VipReminderReporter passes "vip_reminder".
 */
class VipPopupReporter protected constructor() : Reportable(null) {

    /**
     * Gson reads the backing field directly, so an unassigned lateinit String is null there and,
     * with Gson's default settings, is left out of the JSON instead of throwing.
     */
    @SerializedName("action")
    lateinit var action: String

    @SerializedName("activity_id")
    lateinit var activityId: String

    @SerializedName("activity_name")
    lateinit var activityName: String

    @SerializedName("business_extra")
    lateinit var businessExtra: String

    /**
     * Nullable with a null default, so it may stay unset; equals treats two nulls as equal and
     * hashCode adds 0 for it.
     */
    @SerializedName("click_tab")
    var clickTab: String? = null

    @SerializedName("current_tab")
    lateinit var currentTab: String

    @SerializedName("goods_id")
    lateinit var goodsId: String

    /**
     * Int flags default to 0, so an unset flag serializes as 0 and compares equal to an explicit
     * 0.
     */
    @SerializedName("is_from_credit_detail")
    var isFromCreditDetail: Int = 0

    @SerializedName("is_from_credit_popup")
    var isFromCreditPopup: Int = 0

    @SerializedName("membership_pay_type_buy")
    lateinit var membershipPayTypeBuy: String

    @SerializedName("membership_type_buy")
    lateinit var membershipTypeBuy: String

    @SerializedName("order_id")
    lateinit var orderId: String

    /**
     * Prices default to 0, so an unset price cannot be told apart from a zero one.
     */
    @SerializedName("origin_price")
    var originPrice: Long = 0

    @SerializedName("page_from_event")
    lateinit var pageFromEvent: String

    @SerializedName("page_from_extra")
    lateinit var pageFromExtra: String

    @SerializedName("price")
    var price: Long = 0

    @SerializedName("selected_product")
    lateinit var selectedProduct: String

    @SerializedName("user_is_login")
    var userIsLogin: Int = 0

    @SerializedName("user_remaining_credits")
    var userRemainingCredits: Long = 0

    @SerializedName("user_subscribe_type")
    lateinit var userSubscribeType: String

    /**
     * Boxed Int? unlike the Int flags above, so null stays distinct from 0 in equals, hashCode and
     * JSON.
     */
    @SerializedName("user_trial_days")
    var userTrialDays: Int? = null

    @SerializedName("user_trial_type")
    var userTrialType: String? = null

    @SerializedName("vip_service_entrance_position")
    var vipServiceEntrancePosition: String? = null

    /**
     * Checks identity, then type, then each property in declaration order, returning false at the
     * first difference; != on Strings compares content, not references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipPopupReporter) return false
        if (action != other.action) return false
        if (activityId != other.activityId) return false
        if (activityName != other.activityName) return false
        if (businessExtra != other.businessExtra) return false
        if (clickTab != other.clickTab) return false
        if (currentTab != other.currentTab) return false
        if (goodsId != other.goodsId) return false
        if (isFromCreditDetail != other.isFromCreditDetail) return false
        if (isFromCreditPopup != other.isFromCreditPopup) return false
        if (membershipPayTypeBuy != other.membershipPayTypeBuy) return false
        if (membershipTypeBuy != other.membershipTypeBuy) return false
        if (orderId != other.orderId) return false
        if (originPrice != other.originPrice) return false
        if (pageFromEvent != other.pageFromEvent) return false
        if (pageFromExtra != other.pageFromExtra) return false
        if (price != other.price) return false
        if (selectedProduct != other.selectedProduct) return false
        if (userIsLogin != other.userIsLogin) return false
        if (userRemainingCredits != other.userRemainingCredits) return false
        if (userSubscribeType != other.userSubscribeType) return false
        if (userTrialDays != other.userTrialDays) return false
        if (userTrialType != other.userTrialType) return false
        if (vipServiceEntrancePosition != other.vipServiceEntrancePosition) return false
        return true
    }

    /**
     * Folds each property into result as result * 31 + hash, with Int wrapping on overflow; for
     * example, action hash 2 and activityId hash 5 give 2 * 31 + 5 = 67 after the next line.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = result * 31 + activityId.hashCode()
        result = result * 31 + activityName.hashCode()
        result = result * 31 + businessExtra.hashCode()
        result = result * 31 + (clickTab?.hashCode() ?: 0)
        result = result * 31 + currentTab.hashCode()
        result = result * 31 + goodsId.hashCode()
        // An Int's hash is its own value, so the flag is added directly; a flag of 1 adds exactly
        // 1.
        result = result * 31 + isFromCreditDetail
        result = result * 31 + isFromCreditPopup
        result = result * 31 + membershipPayTypeBuy.hashCode()
        result = result * 31 + membershipTypeBuy.hashCode()
        result = result * 31 + orderId.hashCode()
        // Long.hashCode XORs the high and low 32 bits, so 0 contributes 0 and small positive
        // prices contribute their own value.
        result = result * 31 + originPrice.hashCode()
        result = result * 31 + pageFromEvent.hashCode()
        result = result * 31 + pageFromExtra.hashCode()
        result = result * 31 + price.hashCode()
        result = result * 31 + selectedProduct.hashCode()
        result = result * 31 + userIsLogin
        result = result * 31 + userRemainingCredits.hashCode()
        result = result * 31 + userSubscribeType.hashCode()
        result = result * 31 + (userTrialDays?.hashCode() ?: 0)
        result = result * 31 + (userTrialType?.hashCode() ?: 0)
        result = result * 31 + (vipServiceEntrancePosition?.hashCode() ?: 0)
        return result
    }

    /**
     * Nullable properties print as "null" here, while an unassigned lateinit one throws before any
     * text is built.
     */
    override fun toString(): String {
        return "VipPopupReporter(action=$action, activityId=$activityId, activityName=$activityName, " +
            "businessExtra=$businessExtra, clickTab=$clickTab, currentTab=$currentTab, goodsId=$goodsId, " +
            "isFromCreditDetail=$isFromCreditDetail, isFromCreditPopup=$isFromCreditPopup, " +
            "membershipPayTypeBuy=$membershipPayTypeBuy, membershipTypeBuy=$membershipTypeBuy, orderId=$orderId, " +
            "originPrice=$originPrice, pageFromEvent=$pageFromEvent, pageFromExtra=$pageFromExtra, price=$price, " +
            "selectedProduct=$selectedProduct, userIsLogin=$userIsLogin, userRemainingCredits=$userRemainingCredits, " +
            "userSubscribeType=$userSubscribeType, userTrialDays=$userTrialDays, userTrialType=$userTrialType, " +
            "vipServiceEntrancePosition=$vipServiceEntrancePosition)"
    }

    // Value groups for the reported fields
    annotation class Action {
        companion object
    }

    annotation class ClickTab {
        /**
         * The empty companion object still makes ClickTab.Companion available as a target for
         * extension members.
         */
        companion object
    }

    annotation class CurrentTab {
        companion object
    }

    annotation class IsFromCreditDetail {
        companion object
    }

    annotation class IsFromCreditPopup {
        companion object
    }

    annotation class MembershipPayTypeBuy {
        companion object
    }

    annotation class MembershipTypeBuy {
        companion object
    }

    annotation class PageFromEvent {
        companion object
    }

    annotation class PageFromExtra {
        companion object
    }

    annotation class SelectedProduct {
        companion object
    }

    annotation class UserIsLogin {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }

    annotation class UserTrialDays {
        companion object
    }

    annotation class UserTrialType {
        companion object
    }

    annotation class VipServiceEntrancePosition {
        companion object
    }
}
