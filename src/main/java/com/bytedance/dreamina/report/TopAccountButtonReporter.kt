/*
 * Holds four Gson-mapped report values, each written under the JSON key given by its
 * @SerializedName: three lateinit strings and a Long counter, all assigned after construction.
 * equals compares all four in declaration order, and hashCode folds them in the same order with
 * multiplier 31. Both methods and toString read every lateinit field, so they throw
 * UninitializedPropertyAccessException until action, eventPage and userSubscribeType are all set.
 * The nested enums carry the wire strings for action, page and subscribe type.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected, so unrelated code cannot call it directly; Reportable receives
 * null here.
 */
class TopAccountButtonReporter protected constructor() : Reportable(null) {

  @SerializedName("action")
  lateinit var action: String

  @SerializedName("credits_now")
  var creditsNow: Long = 0

  @SerializedName("event_page")
  lateinit var eventPage: String

  @SerializedName("user_subscribe_type")
  lateinit var userSubscribeType: String

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is TopAccountButtonReporter) {
      return false
    }

    if (action != other.action) {
      return false
    }

    if (creditsNow != other.creditsNow) {
      return false
    }

    if (eventPage != other.eventPage) {
      return false
    }

    if (userSubscribeType != other.userSubscribeType) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    var result = action.hashCode()
    result = 31 * result + creditsNow.hashCode()
    result = 31 * result + eventPage.hashCode()
    result = 31 * result + userSubscribeType.hashCode()
    return result
  }


  override fun toString(): String {
    return("""TopAccountButtonReporter(action=$action, creditsNow=$creditsNow, eventPage=$eventPage, userSubscribeType=$userSubscribeType)""")
  }

  enum class Action {
    @SerializedName("credits_mine")
    CreditsMine,
    @SerializedName("my_credits_position")
    MyCreditsPosition,
    ;

    companion object
  }

  enum class EventPage {
    @SerializedName("/work_detail")
    PageWorkDetail,
    @SerializedName("/aigc_landing")
    PageAigcLanding,
    @SerializedName("/generate_landing")
    PageGenerateLanding,
    ;

    companion object
  }

  enum class UserSubscribeType {
    @SerializedName("default")
    Default,
    @SerializedName("ultravip")
    Ultravip,
    ;

    companion object
  }
}
