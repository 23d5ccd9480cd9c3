/*
 * Captures a button press on the activity detail page. It records which button was pressed, an
 * act_key supplied by the caller, the activity's identity and status, and the current and previous
 * pages, then passes null to Reportable. Only userSubscribeType may be omitted. The nested
 * ActivityStatus uses an eight-step scale that differs from the four-step one in
 * ActivityCardActionReporter.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 活动内容模块点击事件
 *
 */
data class ActivityDetailButtonClickReporter protected constructor(
       // 操作按钮的key
       @SerializedName("act_key")
       val actKey: String,
       // 活动ID
       @SerializedName("activity_id")
       val activityId: String,
       // 活动名称
       @SerializedName("activity_name")
       val activityName: String,
       // 当前活动状态
       @SerializedName("activity_status")
       val activityStatus: String,
       // 点击的按钮
       @SerializedName("button")
       val button: String,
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
      /**
       * Codes run from "1" to "8" following the activity's stages, with "8" reserved for no
       * activity. The identical set appears in ActivityDetailShowReporter, so a change should be
       * made in both.
       */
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
       * The button field takes one of these camelCase values, unlike the snake_case codes used
       * elsewhere, so the exact casing matters.
       */
      class Button {
           companion object {
                // 上传作品（未参赛可点击）
                const val SUBMITWORK = "submitWork"
                // 查看我的作品
                const val MYSUBMISSION = "mySubmission"
           }
      }

      /**
       * Only one event_page code is offered, so every caller using these constants sends
       * activity_detail.
       */
      class EventPage {
           companion object {
                // 活动详情页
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
