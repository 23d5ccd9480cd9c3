/*
 * Holds one report's fields as mutable properties that Gson writes under snake_case JSON keys, and
 * gives it value-based equals, hashCode and toString over those same five fields. Both lateinit
 * properties must be assigned before any of these three methods runs, because each of them reads
 * them and Kotlin throws UninitializedPropertyAccessException on an unset lateinit.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Passes null to the Reportable constructor, where GetPriceListReporter and HistoryGenReporter
 * pass a string.
 */
class GetFreeCreditEntranceBubbleReporter protected constructor(
): Reportable(null) {

  @SerializedName("action")
  lateinit var action_: String

  @SerializedName("event_page")
  lateinit var eventPage: String

  @SerializedName("user_subscribe_type")
  var userSubscribeType: String? = null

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

  annotation class UserSubscribeType {
    companion object
  }

  annotation class UserTrialDays {
    companion object
  }

  annotation class UserTrialType {
    companion object
  }

  /**
   * Compares the five declared fields with ==, so a null field matches only null, and nothing held
   * by Reportable is compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetFreeCreditEntranceBubbleReporter) return false

    if (action_ != other.action_) return false
    if (eventPage != other.eventPage) return false
    if (userSubscribeType != other.userSubscribeType) return false
    if (userTrialDays != other.userTrialDays) return false
    if (userTrialType != other.userTrialType) return false

    return true
  }

  override fun hashCode(): Int {
    var result = action_.hashCode()
    result = 31 * result + eventPage.hashCode()
    result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
    result = 31 * result + (userTrialDays?.hashCode() ?: 0)
    result = 31 * result + (userTrialType?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "GetFreeCreditEntranceBubbleReporter(action=$action_, eventPage=$eventPage, userSubscribeType=$userSubscribeType, userTrialDays=$userTrialDays, userTrialType=$userTrialType)"
  }
}
