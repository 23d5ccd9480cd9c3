/*
 * Carries one credits-detail report as eleven Gson-mapped fields: seven lateinit strings, one
 * nullable clickTab and three Int flags that default to 0. equals, hashCode and toString walk the
 * fields in declaration order. A field added to the class must be added to all three, or equal
 * objects may hash differently. Any of the three throws UninitializedPropertyAccessException until
 * action, creditsNow, currentTab, pageFromEvent, pageFromExtra, pageFromParams and
 * userSubscribeType are set.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class CreditsDetailReporter protected constructor() : Reportable(null) {
  @SerializedName("action")
  lateinit var action: String

  @SerializedName("click_tab")
  var clickTab: String? = null

  /**
   * creditsNow is a String, not a number, so Gson writes it as a JSON string.
   */
  @SerializedName("credits_now")
  lateinit var creditsNow: String

  @SerializedName("current_tab")
  lateinit var currentTab: String

  /**
   * Non-null Int that starts at 0, so the report carries 0 when no value is assigned, rather than
   * a missing field.
   */
  @SerializedName("is_from_credit_popup")
  var isFromCreditPopup: Int = 0

  @SerializedName("is_from_vip_popup")
  var isFromVipPopup: Int = 0

  @SerializedName("page_from_event")
  lateinit var pageFromEvent: String

  @SerializedName("page_from_extra")
  lateinit var pageFromExtra: String

  @SerializedName("page_from_params")
  lateinit var pageFromParams: String

  @SerializedName("user_is_login")
  var userIsLogin: Int = 0

  @SerializedName("user_subscribe_type")
  lateinit var userSubscribeType: String

  annotation class Action {
    companion object
  }

  annotation class ClickTab {
    companion object
  }

  annotation class CreditsNow {
    companion object
  }

  annotation class CurrentTab {
    companion object
  }

  annotation class IsFromCreditPopup {
    companion object
  }

  annotation class IsFromVipPopup {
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

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The is check means only CreditsDetailReporter instances can compare equal. The field checks
    // stop at the first field that differs.
    if (other !is CreditsDetailReporter) return false
    if (this.action != other.action) return false
    if (this.clickTab != other.clickTab) return false
    if (this.creditsNow != other.creditsNow) return false
    if (this.currentTab != other.currentTab) return false
    if (this.isFromCreditPopup != other.isFromCreditPopup) return false
    if (this.isFromVipPopup != other.isFromVipPopup) return false
    if (this.pageFromEvent != other.pageFromEvent) return false
    if (this.pageFromExtra != other.pageFromExtra) return false
    if (this.pageFromParams != other.pageFromParams) return false
    if (this.userIsLogin != other.userIsLogin) return false
    if (this.userSubscribeType != other.userSubscribeType) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + this.action.hashCode()
    result = 31 * result + (this.clickTab?.hashCode() ?: 0)
    result = 31 * result + this.creditsNow.hashCode()
    result = 31 * result + this.currentTab.hashCode()
    // Int flags are added as their own value, which is what Int.hashCode() would return. Example:
    // if the earlier terms give h, isFromCreditPopup = 1 makes this result 31*h + 1, wrapping on
    // Int overflow.
    result = 31 * result + this.isFromCreditPopup
    result = 31 * result + this.isFromVipPopup
    result = 31 * result + this.pageFromEvent.hashCode()
    result = 31 * result + this.pageFromExtra.hashCode()
    result = 31 * result + this.pageFromParams.hashCode()
    result = 31 * result + this.userIsLogin
    result = 31 * result + this.userSubscribeType.hashCode()
    return result
  }

  override fun toString(): String {
    return "CreditsDetailReporter(action=${this.action}, clickTab=${this.clickTab}, creditsNow=${this.creditsNow}, currentTab=${this.currentTab}, isFromCreditPopup=${this.isFromCreditPopup}, isFromVipPopup=${this.isFromVipPopup}, pageFromEvent=${this.pageFromEvent}, pageFromExtra=${this.pageFromExtra}, pageFromParams=${this.pageFromParams}, userIsLogin=${this.userIsLogin}, userSubscribeType=${this.userSubscribeType})"
  }
}
