/*
 * Holds one report record as an immutable data class whose constructor properties Gson writes
 * under the keys in each SerializedName. The base Reportable is given "vip_reminder". As a data
 * class, equals, hashCode, toString and copy come from the constructor properties, so adding a
 * property changes all four. Nullable properties default to null and may be omitted by callers;
 * every other property must be passed.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * editPrice is a Float while the other prices are Long, and originPrice and price are nullable
 * here, unlike the Long fields in VipPopupReporter, which default to 0.
 */
data class VipReminderReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("business_extra")
    val businessExtra: String? = null,
    @SerializedName("credit_now")
    val creditNow: Long,
    @SerializedName("credits_type_buy")
    val creditsTypeBuy: Long? = null,
    @SerializedName("edit_price")
    val editPrice: Float? = null,
    @SerializedName("is_from_credit_detail")
    val isFromCreditDetail: Int,
    @SerializedName("is_from_vip_popup")
    val isFromVipPopup: Int,
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("origin_price")
    val originPrice: Long? = null,
    @SerializedName("page")
    val page: String,
    @SerializedName("page_from_event")
    val pageFromEvent: String,
    @SerializedName("page_from_extra")
    val pageFromExtra: String,
    @SerializedName("page_from_params")
    val pageFromParams: String,
    @SerializedName("price")
    val price: Long? = null,
    @SerializedName("user_is_login")
    val userIsLogin: Int,
    @SerializedName("user_remaining_credits")
    val userRemainingCredits: Long,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String
): Reportable("vip_reminder") {

    // Value groups for the reported fields
    annotation class Action {
        companion object
    }

    /**
     * Only eight of the seventeen properties have a matching annotation; none of the nullable ones
     * do.
     */
    annotation class IsFromCreditDetail {
        companion object
    }

    annotation class IsFromVipPopup {
        companion object
    }

    annotation class Page {
        companion object
    }

    annotation class PageFromEvent {
        companion object
    }

    annotation class PageFromExtra {
        companion object
    }

    annotation class UserIsLogin {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
