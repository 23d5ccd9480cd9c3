/*
 * Records that the activity detail page was shown, along with the entry point, the activity's id,
 * name and status, the current and previous pages, and the subscription tier. It passes null to
 * Reportable. It shares the status, page and subscription code sets with
 * ActivityDetailButtonClickReporter but adds enterFrom. Every property except userSubscribeType is
 * a required string.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 活动详情页展示事件
 *
 */
data class ActivityDetailShowReporter protected constructor(
       // 活动ID
       @SerializedName("activity_id")
       val activityId: String,
       // 活动名称
       @SerializedName("activity_name")
       val activityName: String,
       // 当前活动状态
       @SerializedName("activity_status")
       val activityStatus: String,
       // 从哪个页面进入活动页详情
       @SerializedName("enter_from")
       val enterFrom: String,
       // 事件发生时所处页面
       @SerializedName("event_page")
       val eventPage: String,
       // 事件发生前所处页面
       @SerializedName("from_page")
       val fromPage: String,
       // 当前用户会员状态
       @SerializedName("user_subscribe_type")
       val userSubscribeType: String? = null,
): Reportable(null) {
      class ActivityStatus {
           companion object {
                // 未开始
                const val UNSTART = "1"
                // 进行中-预热
                const val PREHEAT = "2"
                // 进行中-首轮
                const val FIRST_ROND = "3"
                // 进行中-复赛
                const val SECOND_ROND = "4"
                // 已结束
                const val END = "5"
                // 作品公示及进入评奖
                const val RESULT_INSPECTION = "6"
                // 最终结果公示
                const val END_RESULT = "7"
                // 无活动
                const val UNNECESSARY = "8"
           }
      }

      /**
       * The two enterFrom codes match the Entrance codes in ActivityEntranceActionReporter, so an
       * entrance event and the detail view it leads to can carry the same value.
       */
      class EnterFrom {
           companion object {
                // 聚合面板入口
                const val AGGREGATION_PANEL = "aggregation_panel"
                const val ACTIVITY = "activity"
           }
      }

      /**
       * As in the button-click reporter, activity_detail is the only event_page code available.
       */
      class EventPage {
           companion object {
                // 活动页详情页
                const val ACTIVITY_DETAIL = "activity_detail"
           }
      }

      class FromPage {
           companion object {
                const val CANVAS_PV = "canvas_pv"
                const val IMAGE_GENERATE_PV = "image_generate_pv"
           }
      }

      class UserSubscribeType {
           companion object {
                const val FREE = "0"
                const val FREE_TERMINATE = "1"
                const val VIP = "2"
                // 连续包月
                const val VIP_AUTO_RENEW = "3"
                const val SVIP = "4"
                // 连续包月
                const val SVIP_AUTO_RENEW = "5"
                const val TRIAL_SVIP = "6"
           }
      }
}
