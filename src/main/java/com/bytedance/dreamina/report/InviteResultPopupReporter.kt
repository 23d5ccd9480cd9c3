/*
 * Records an invite-result popup event in three lateinit strings, action, popupTag and popupType,
 * which Gson serializes under "action", "popup_tag" and "popup_type"; null is passed to the
 * Reportable base constructor. All three must be assigned before equals, hashCode or toString is
 * called, because each of them reads every field and an unset lateinit throws
 * UninitializedPropertyAccessException.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class InviteResultPopupReporter protected constructor() : Reportable(null) {
    // 用户行为
  @SerializedName(value = "action")
  public lateinit var action: String

    // 弹窗id
  @SerializedName(value = "popup_tag")
  public lateinit var popupTag: String

    // 弹窗类型
  @SerializedName(value = "popup_type")
  public lateinit var popupType: String

    /**
     * Compares field by field; two instances match only when action, popupTag and popupType are
     * all equal strings.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteResultPopupReporter) return false

        if (action != other.action) return false
        if (popupTag != other.popupTag) return false
        if (popupType != other.popupType) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + popupTag.hashCode()
        result = 31 * result + popupType.hashCode()
        return result
    }

    public override fun toString(): String =
        "InviteResultPopupReporter(action=$action, popupTag=$popupTag, popupType=$popupType)"

    /**
     * Values for action: the popup being shown or clicked.
     */
    public annotation class Action {
        public companion object {
            // 弹窗点击
            public const val POPUP_CLICK: String = "popup_click"

            // 弹窗曝光
            public const val POPUP_SHOW: String = "popup_show"
        }
    }

    /**
     * Values for popupType: one success value and three distinct failure values, each sent as its
     * own string.
     */
    public annotation class PopupType {
        public companion object {
            // 失败弹窗
            public const val INVITE_ACTIVITY_MISSED: String = "invite_activity_missed"

            // 失败弹窗3 (未成功)
            public const val INVITE_ACTIVITY_NOT_COMPLETED: String = "invite_activity_not_completed"

            // 失败弹窗2 (失败原因弹窗)
            public const val INVITE_ACTIVITY_NOT_SUCCESSFUL: String = "invite_activity_not_successful"

            // 成功弹窗
            public const val INVITE_ACTIVITY_WINNING: String = "invite_activity_winning"
        }
    }
}
