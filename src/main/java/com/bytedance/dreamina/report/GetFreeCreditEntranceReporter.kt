/*
 * Declares the same five reported fields, JSON keys and members as
 * GetFreeCreditEntranceBubbleReporter. Because equals checks for this exact class, an instance of
 * this class and a bubble instance never compare equal, even with identical values.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class GetFreeCreditEntranceReporter protected constructor(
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

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetFreeCreditEntranceReporter) return false

    if (action_ != other.action_) return false
    if (eventPage != other.eventPage) return false
    if (userSubscribeType != other.userSubscribeType) return false
    if (userTrialDays != other.userTrialDays) return false
    if (userTrialType != other.userTrialType) return false

    return true
  }

  /**
   * Folds the fields in declaration order as result = 31 * result + field hash, with 0 for a null
   * field. With action_ and eventPage both "a" (hash 97), userTrialDays 7 and the other two null,
   * the steps give 97, 3104, 96224, 2982951 and 92471481. Int overflow wraps silently.
   */
  override fun hashCode(): Int {
    var result = action_.hashCode()
    result = 31 * result + eventPage.hashCode()
    result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
    result = 31 * result + (userTrialDays?.hashCode() ?: 0)
    result = 31 * result + (userTrialType?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "GetFreeCreditEntranceReporter(action=$action_, eventPage=$eventPage, userSubscribeType=$userSubscribeType, userTrialDays=$userTrialDays, userTrialType=$userTrialType)"
  }
}
