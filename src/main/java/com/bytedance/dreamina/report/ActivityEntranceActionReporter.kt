/*
 * Records how a user interacts with an activity entry point, either seeing it or clicking the
 * activity. It also holds the entrance, the tab it sits on and the subscription tier. Reportable
 * receives null as the event name, and all fields except userSubscribeType must be supplied.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class ActivityEntranceActionReporter protected constructor(
       // 用户操作行为
       @SerializedName("action")
       val action: String,
       // 活动入口
       @SerializedName("entrance")
       val entrance: String,
       // 所在tab
       @SerializedName("tab")
       val tab: String,
       // 当前用户会员状态
       @SerializedName("user_subscribe_type")
       val userSubscribeType: String? = null,
): Reportable(null) {
      class Action {
           companion object {
                // 展示
                const val SHOW = "show"
                // 点击活动
                const val CLICK_ACTIVITY = "click_activity"
           }
      }

      class Entrance {
           companion object {
                // 聚合面板入口
                const val AGGREGATION_PANEL = "aggregation_panel"
                // 活动页详情页
                const val ACTIVITY = "activity"
           }
      }

      /**
       * Tab codes mix section names with the two page codes that the detail reporters use as
       * FromPage, so the same string can appear under tab here and under from_page there.
       */
      class Tab {
           companion object {
                // 大首页
                const val HOME = "home"
                const val COMMUNITY = "community"
                const val CANVAS_PV = "canvas_pv"
                const val IMAGE_GENERATE_PV = "image_generate_pv"
           }
      }

      class UserSubscribeType {
           companion object {
                // 免费用户
                const val FREE = "0"
                // 留存免费用户
                const val FREE_TERMINATE = "1"
                // vip
                const val VIP = "2"
                // 连续包月
                const val VIP_AUTO_RENEW = "3"
                // svip
                const val SVIP = "4"
                // 连续包月
                const val SVIP_AUTO_RENEW = "5"
                // 试用期超级会员
                const val TRIAL_SVIP = "6"
           }
      }
}
