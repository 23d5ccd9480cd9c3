/*
 * Models one daily-free popup report with three lateinit strings that must be set and three
 * nullable trial and subscription fields that may stay null. All six are mapped to JSON keys by
 * Gson's @SerializedName. equals, hashCode and toString compare, combine and print the fields in
 * declaration order. Each throws UninitializedPropertyAccessException while action, eventPage or
 * popupType is unset.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class DailyFreePopupReporter protected constructor() : Reportable(null) {
  @SerializedName("action")
  lateinit var action: String

  @SerializedName("event_page")
  lateinit var eventPage: String

  @SerializedName("popup_type")
  lateinit var popupType: String

  @SerializedName("user_subscribe_type")
  var userSubscribeType: String? = null

  /**
   * Nullable Int, so an unset trial length is null rather than 0, and equals treats null and 0 as
   * different.
   */
  @SerializedName("user_trial_days")
  var userTrialDays: Int? = null

  @SerializedName("user_trial_type")
  var userTrialType: String? = null

  annotation class Action {
    companion object
  }

  annotation class EventPage {
    companion object
  }

  annotation class PopupType {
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

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DailyFreePopupReporter) return false
    if (this.action != other.action) return false
    if (this.eventPage != other.eventPage) return false
    if (this.popupType != other.popupType) return false
    if (this.userSubscribeType != other.userSubscribeType) return false
    if (this.userTrialDays != other.userTrialDays) return false
    if (this.userTrialType != other.userTrialType) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + this.action.hashCode()
    result = 31 * result + this.eventPage.hashCode()
    result = 31 * result + this.popupType.hashCode()
    result = 31 * result + (this.userSubscribeType?.hashCode() ?: 0)
    // A boxed Int hashes to its own value. userTrialDays = 7 adds 7 to 31 times the previous
    // result, while null and 0 both add 0, so they hash alike even though equals separates them.
    result = 31 * result + (this.userTrialDays?.hashCode() ?: 0)
    result = 31 * result + (this.userTrialType?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DailyFreePopupReporter(action=${this.action}, eventPage=${this.eventPage}, popupType=${this.popupType}, userSubscribeType=${this.userSubscribeType}, userTrialDays=${this.userTrialDays}, userTrialType=${this.userTrialType})"
  }
}
