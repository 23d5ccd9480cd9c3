/*
 * Reports a popup event for one activity. It holds only the action code and the activity id as
 * required strings and passes null to Reportable. The nested Action lists the three codes the
 * action field is meant to take.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 弹窗事件打点上报
 *
 */
data class ActivityInsertReporter protected constructor(
       // 用户操作行为
       @SerializedName("action")
       val action: String,
       @SerializedName("activity_id")
       val activityId: String,
): Reportable(null) {
      class Action {
           companion object {
                // 展示
                const val SHOW = "show"
                // 点击按钮
                const val CLICK_BUTTON = "click_button"
                // 点击活动
                const val CLICK_ACTIVITY = "click_activity"
           }
      }
}
