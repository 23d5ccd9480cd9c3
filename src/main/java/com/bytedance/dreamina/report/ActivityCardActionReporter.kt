/*
 * Captures a click inside an activity content module, holding the activity's id, name and status
 * code plus the current and previous pages, and hands null to Reportable. Every field except
 * userSubscribeType is a required string. The nested classes supply the codes a caller is expected
 * to pass.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 活动内容模块点击事件
 *
 */
data class ActivityCardActionReporter protected constructor(
       // 用户操作行为
       @SerializedName("action")
       val action: String,
       // 活动ID
       @SerializedName("activity_id")
       val activityId: String,
       // 活动名称
       @SerializedName("activity_name")
       val activityName: String,
       // 当前活动状态
       @SerializedName("activity_status")
       val activityStatus: String,
       // 事件发生页面
       @SerializedName("event_page")
       val eventPage: String,
       // 点击操作前页面
       @SerializedName("from_page")
       val fromPage: String,
       // 当前用户会员状态
       @SerializedName("user_subscribe_type")
       val userSubscribeType: String? = null,
): Reportable(null) {
      /**
       * Separates a click on a button from a click on the activity itself; the chosen string is
       * written under the action key.
       */
      class Action {
           companion object {
                const val CLICK_BUTTON = "click_button"
                const val CLICK_ACTIVITY = "click_activity"
           }
      }

      /**
       * These status codes span only "1" to "4", so "4" here means no activity. The detail-page
       * reporters use "4" for a later stage, so values cannot be carried across between the two
       * sets.
       */
      class ActivityStatus {
           companion object {
                // 未开始
                const val UNSTART = "1"
                // 进行中
                const val ONGOING = "2"
                // 已结束
                const val END = "3"
                // 无活动
                const val UNNECESSARY = "4"
           }
      }

      class EventPage {
           companion object
      }

      class FromPage {
           companion object {
                const val CANVAS_PV = "canvas_pv"
                const val IMAGE_GENERATE_PV = "image_generate_pv"
           }
      }

      /**
       * The same seven subscription codes, "0" to "6", are repeated in each reporter class, so a
       * new tier must be added to every copy.
       */
      class UserSubscribeType {
           companion object {
                const val FREE = "0"
                const val FREE_TERMINATE = "1"
                const val VIP = "2"
                const val VIP_AUTO_RENEW = "3"
                const val SVIP = "4"
                const val SVIP_AUTO_RENEW = "5"
                const val TRIAL_SVIP = "6"
           }
      }
}
