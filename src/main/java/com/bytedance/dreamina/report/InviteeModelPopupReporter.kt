/*
 * Captures an invitee model-popup event in three lateinit strings, action, activityName and
 * enterFrom, which Gson writes as "action", "activity_name" and "enter_from"; null goes to the
 * Reportable base constructor. All three feed equals, hashCode and toString, so each must be
 * assigned first, or an UninitializedPropertyAccessException is thrown.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class InviteeModelPopupReporter protected constructor() : Reportable(null) {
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
        if (other !is InviteeModelPopupReporter) return false

        if (action != other.action) return false
        if (activityName != other.activityName) return false
        if (enterFrom != other.enterFrom) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + activityName.hashCode()
        result = 31 * result + enterFrom.hashCode()
        return result
    }

    public override fun toString(): String =
        "InviteeModelPopupReporter(action=$action, activityName=$activityName, enterFrom=$enterFrom)"

    /**
     * Values for action. SHAKE is the constant for the go-create tap and sends the string "shake".
     */
    public annotation class Action {
        public companion object {
            // 关闭
            public const val CLOSE: String = "close"

            // 点击了活动规则
            public const val RULE_CLICK: String = "rule_click"

            // 点击了去创作
            public const val SHAKE: String = "shake"

            // 弹窗曝光
            public const val SHOW: String = "show"

            // 点击了查看模板
            public const val VIEW_TEMPLATE: String = "view_template"
        }
    }

    /**
     * Values for enterFrom. Only the invite popup is defined, and its string matches
     * InviteeFailPopupReporter.EnterFrom.INVITE_POPUP.
     */
    public annotation class EnterFrom {
        public companion object {
            // 召唤好友弹窗
            public const val INVITE_POPUP: String = "invite_popup"
        }
    }
}
