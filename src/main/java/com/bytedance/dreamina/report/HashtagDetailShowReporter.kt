/*
 * Records one hashtag detail view with the same fields as HashtagButtonClickReporter minus button.
 * The four lateinit Strings likewise must be assigned before equals, hashCode or toString reads
 * them.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor takes no arguments and passes null to Reportable, so every field is filled by
 * assignment after the object exists.
 */
class HashtagDetailShowReporter protected constructor(
): Reportable(null) {

  @SerializedName("event_page")
  lateinit var eventPage: String

  @SerializedName("from_page")
  lateinit var fromPage: String

  @SerializedName("hashtag_id")
  lateinit var hashtagId: String

  @SerializedName("hashtag_name")
  lateinit var hashtagName: String

  @SerializedName("user_subscribe_type")
  var userSubscribeType: String? = null

  annotation class EventPage {
    companion object
  }

  annotation class FromPage {
    companion object
  }

  annotation class UserSubscribeType {
    companion object
  }

  /**
   * The fields are compared in the same order that hashCode folds them, ending with
   * userSubscribeType, the only property allowed to stay null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HashtagDetailShowReporter) return false

    if (eventPage != other.eventPage) return false
    if (fromPage != other.fromPage) return false
    if (hashtagId != other.hashtagId) return false
    if (hashtagName != other.hashtagName) return false
    if (userSubscribeType != other.userSubscribeType) return false

    return true
  }

  override fun hashCode(): Int {
    var result = eventPage.hashCode()
    result = 31 * result + fromPage.hashCode()
    result = 31 * result + hashtagId.hashCode()
    result = 31 * result + hashtagName.hashCode()
    result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "HashtagDetailShowReporter(eventPage=$eventPage, fromPage=$fromPage, hashtagId=$hashtagId, hashtagName=$hashtagName, userSubscribeType=$userSubscribeType)"
  }
}
