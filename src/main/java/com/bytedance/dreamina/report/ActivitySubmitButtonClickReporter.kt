/*
 * Describes one click on an activity's submit button as an event handed to Reportable under the
 * tag activity_submit_button_click, with Gson keys taken from each SerializedName annotation. The
 * first six string fields are required, and user_subscribe_type alone may be left out, in which
 * case it stays null. The nested classes that the field docs point to carry no state of their own.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 黑神话皮肤火热征集-埋点
 *
 * 免登制造中心输出埋点
 */
data class ActivitySubmitButtonClickReporter protected constructor (
  /**
   * 活动ID
   */
  @SerializedName("activity_id")
  val activityId: String,
  /**
   * 活动名称
   */
  @SerializedName("activity_name")
  val activityName: String,
  /**
   * 活动进行状态
   *     见 com.bytedance.dreamina.report.ActivitySubmitButtonClickReporter.ActivityStatus
   */
  @SerializedName("activity_status")
  val activityStatus: String,
  /**
   * 点击按钮名称
   *     见 com.bytedance.dreamina.report.ActivitySubmitButtonClickReporter.Button
   */
  @SerializedName("button")
  val button: String,
  /**
   * 事件页面
   *     见 com.bytedance.dreamina.report.ActivitySubmitButtonClickReporter.EventPage
   */
  @SerializedName("event_page")
  val eventPage: String,
  /**
   * 上一页
   *     见 com.bytedance.dreamina.report.ActivitySubmitButtonClickReporter.FromPage
   */
  @SerializedName("from_page")
  val fromPage: String,
  /**
   * 用户订阅情况
   *     见 com.bytedance.dreamina.report.ActivitySubmitButtonClickReporter.UserSubscribeType
   */
  @SerializedName("user_subscribe_type")
  val userSubscribeType: String? = null
) : Reportable(tag="activity_submit_button_click") {
  /**
   * The private constructor blocks any instance, so Button exists only as a name with an empty
   * companion object, which the button field's doc refers to.
   */
  class Button private constructor() {
    companion object
  }
  class EventPage private constructor() {
    companion object
  }
  class UserSubscribeType private constructor() {
    companion object
  }
  class FromPage private constructor() {
    companion object
  }
  /**
   * The same empty, uninstantiable pattern, named by the activity_status doc.
   */
  class ActivityStatus private constructor() {
    companion object
  }
}
