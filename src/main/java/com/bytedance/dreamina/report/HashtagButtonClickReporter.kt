/*
 * Records one hashtag button click as mutable properties, five of them lateinit Strings and one
 * nullable, which Gson maps to snake_case keys. All five lateinit properties must be set before
 * equals, hashCode or toString is called, since each of those reads every one of them and an unset
 * lateinit throws.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class HashtagButtonClickReporter protected constructor(
): Reportable(null) {

  @SerializedName("button")
  lateinit var button: String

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

  /**
   * Four annotations are declared here, none for hashtagId or hashtagName, and each has no
   * parameters and an empty companion object.
   */
  annotation class Button {
    companion object
  }

  annotation class EventPage {
    companion object
  }

  annotation class FromPage {
    companion object
  }

  annotation class UserSubscribeType {
    companion object
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HashtagButtonClickReporter) return false

    if (button != other.button) return false
    if (eventPage != other.eventPage) return false
    if (fromPage != other.fromPage) return false
    if (hashtagId != other.hashtagId) return false
    if (hashtagName != other.hashtagName) return false
    if (userSubscribeType != other.userSubscribeType) return false

    return true
  }

  /**
   * Only userSubscribeType can be null, so it alone falls back to 0, while the other five add
   * their String hash directly.
   */
  override fun hashCode(): Int {
    var result = button.hashCode()
    result = 31 * result + eventPage.hashCode()
    result = 31 * result + fromPage.hashCode()
    result = 31 * result + hashtagId.hashCode()
    result = 31 * result + hashtagName.hashCode()
    result = 31 * result + (userSubscribeType?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "HashtagButtonClickReporter(button=$button, eventPage=$eventPage, fromPage=$fromPage, hashtagId=$hashtagId, hashtagName=$hashtagName, userSubscribeType=$userSubscribeType)"
  }
}
