/*
 * Records an action on the search homepage as the action itself plus the enterFrom, eventPage and
 * fromPage fields that the search click record also has. Each is a mutable string under a
 * SerializedName key.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class SearchHomepageActionReporter(
  /**
   * 点击行为
   */
  @SerializedName("action")
	var action: String,
  /**
   * 进入方式
   */
  @SerializedName("enter_from")
	var enterFrom: String,
  /**
   * 事件落地页
   */
  @SerializedName("event_page")
	var eventPage: String,
  /**
   * 来源页面
   */
  @SerializedName("from_page")
	var fromPage: String
) : Reportable() {

  annotation class Action {
	companion object
  }

  annotation class EnterFrom {
	companion object
  }

  annotation class EventPage {
	companion object
  }

  annotation class FromPage {
	companion object
  }
}
