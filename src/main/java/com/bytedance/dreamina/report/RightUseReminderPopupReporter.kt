/*
 * Describes one right_use_reminder_popup event as fifteen string fields and passes that event name
 * to Reportable. Gson's SerializedName maps each field to a snake_case key, such as rightIsAigc to
 * right_is_aigc. The nested annotation classes echo most of the field names, but they take no
 * parameters and nothing in this file applies them.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * All properties are val and non-null Strings. Flags and counts such as rightIsTrial or
 * rightTrialLimitLeft therefore travel as text, and a changed event needs copy() rather than
 * mutation.
 */
data class RightUseReminderPopupReporter(
  @SerializedName("action")
	val action: String,
  @SerializedName("event_page")
	val eventPage: String,
  @SerializedName("right_block_type")
	val rightBlockType: String,
  @SerializedName("right_count_type")
	val rightCountType: String,
  @SerializedName("right_id")
	val rightId: String,
  @SerializedName("right_is_aigc")
	val rightIsAigc: String,
  @SerializedName("right_is_trial")
	val rightIsTrial: String,
  @SerializedName("right_main_type")
	val rightMainType: String,
  @SerializedName("right_oneoff_mix_type")
	val rightOneoffMixType: String,
  @SerializedName("right_subscribe_type")
	val rightSubscribeType: String,
  @SerializedName("right_trial_limit_left")
	val rightTrialLimitLeft: String,
  @SerializedName("right_trial_mode")
	val rightTrialMode: String,
  @SerializedName("right_trial_type")
	val rightTrialType: String,
  @SerializedName("right_type")
	val rightType: String,
  @SerializedName("user_subscribe_type")
	val userSubscribeType: String
) : Reportable("right_use_reminder_popup") {

  /**
   * Each annotation class here holds only an empty companion object and declares nothing else.
   */
  annotation class Action {
	companion object
  }

  annotation class EventPage {
	companion object
  }

  annotation class RightBlockType {
	companion object
  }

  annotation class RightCountType {
	companion object
  }

  annotation class RightId {
	companion object
  }

  annotation class RightIsAigc {
	companion object
  }

  annotation class RightIsTrial {
	companion object
  }

  annotation class RightMainType {
	companion object
  }

  annotation class RightOneoffMixType {
	companion object
  }

  annotation class RightSubscribeType {
	companion object
  }

  annotation class RightTrialMode {
	companion object
  }

  annotation class RightTrialType {
	companion object
  }

  annotation class RightType {
	companion object
  }

  annotation class UserSubscribeType {
	companion object
  }
}
