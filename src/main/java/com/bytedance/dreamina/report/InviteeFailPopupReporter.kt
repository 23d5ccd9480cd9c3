/*
 * Captures an invitee failure-popup event in three lateinit strings, action, activityName and
 * enterFrom, which Gson writes as "action", "activity_name" and "enter_from"; null goes to the
 * Reportable base constructor. equals, hashCode and toString read all three, so each must be set
 * first, or an UninitializedPropertyAccessException is thrown.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class InviteeFailPopupReporter protected constructor() : Reportable(null) {
    // 用户行为
  @SerializedName(value = "action")
  public lateinit var action: String

    // 活动名称
  @SerializedName(value = "activity_name")
  public lateinit var activityName: String

    // 弹窗来源
  @SerializedName(value = "enter_from")
  public lateinit var enterFrom: String

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteeFailPopupReporter) return false

        if (action != other.action) return false
        if (activityName != other.activityName) return false
        if (enterFrom != other.enterFrom) return false

        return true
    }

    /**
     * Folds the three string hashes in order with a factor of 31. None of the fields is nullable,
     * so there is no null-to-0 fallback.
     */
    public override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + activityName.hashCode()
        result = 31 * result + enterFrom.hashCode()
        return result
    }

    public override fun toString(): String =
        "InviteeFailPopupReporter(action=$action, activityName=$activityName, enterFrom=$enterFrom)"

    /**
     * Values for action. activityName has no constant set and takes any string.
     */
    public annotation class Action {
        public companion object {
            // 关闭
            public const val CLOSE: String = "close"

            // 点击了活动规则
            public const val RULE_CLICK: String = "rule_click"

            // 弹窗曝光
            public const val SHOW: String = "show"
        }
    }

    public annotation class EnterFrom {
        public companion object {
            // 召唤好友弹窗
            public const val INVITE_POPUP: String = "invite_popup"

            // 结果页
            public const val MATERIAL_BLOCK: String = "material_block"
        }
    }
}
