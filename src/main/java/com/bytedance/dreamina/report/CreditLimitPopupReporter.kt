/*
 * Holds the fields of one credit-limit popup report, each mapped to a JSON key by Gson's
 * @SerializedName, and gives it value semantics: equals, hashCode and toString all read the same
 * five fields in the same order. Four fields are lateinit, so each of those methods throws
 * UninitializedPropertyAccessException until action, eventPage, pageFromEvent and
 * userSubscribeType are assigned. Only rightId may stay null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Passes null to the Reportable constructor, unlike CreditsPaywallStatusReporter, which passes a
 * fixed string.
 */
class CreditLimitPopupReporter protected constructor() : Reportable(null) {
  @SerializedName("action")
  lateinit var action: String

  @SerializedName("event_page")
  lateinit var eventPage: String

  @SerializedName("page_from_event")
  lateinit var pageFromEvent: String

  @SerializedName("right_id")
  var rightId: String? = null

  @SerializedName("user_subscribe_type")
  lateinit var userSubscribeType: String

  annotation class Action {
    companion object
  }

  annotation class EventPage {
    companion object
  }

  annotation class PageFromEvent {
    companion object
  }

  annotation class UserSubscribeType {
    companion object
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreditLimitPopupReporter) return false
    if (this.action != other.action) return false
    if (this.eventPage != other.eventPage) return false
    if (this.pageFromEvent != other.pageFromEvent) return false
    if (this.rightId != other.rightId) return false
    if (this.userSubscribeType != other.userSubscribeType) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + this.action.hashCode()
    result = 31 * result + this.eventPage.hashCode()
    result = 31 * result + this.pageFromEvent.hashCode()
    // A null rightId contributes 0 instead of calling hashCode on it.
    result = 31 * result + (this.rightId?.hashCode() ?: 0)
    result = 31 * result + this.userSubscribeType.hashCode()
    return result
  }

  override fun toString(): String {
    return "CreditLimitPopupReporter(action=${this.action}, eventPage=${this.eventPage}, pageFromEvent=${this.pageFromEvent}, rightId=${this.rightId}, userSubscribeType=${this.userSubscribeType})"
  }
}
