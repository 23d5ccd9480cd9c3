/*
 * Holds an invite-page event as two mutable strings, action and enterFrom, which Gson writes under
 * "action" and "enter_from"; null is passed to the Reportable base constructor. Both are lateinit,
 * so equals, hashCode and toString throw UninitializedPropertyAccessException until each has been
 * assigned.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class InvitePageReporter protected constructor() : Reportable(null) {
    // 用户行为
  @SerializedName(value = "action")
  public lateinit var action: String

    // 进入页面来源
  @SerializedName(value = "enter_from")
  public lateinit var enterFrom: String

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvitePageReporter) return false

        if (action != other.action) return false
        if (enterFrom != other.enterFrom) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + enterFrom.hashCode()
        return result
    }

    public override fun toString(): String = "InvitePageReporter(action=$action, enterFrom=$enterFrom)"

    /**
     * Values for action: a button click or page initialisation.
     */
    public annotation class Action {
        public companion object {
            // 按钮点击
            public const val BUTTON_CLICK: String = "button_click"

            // 页面初始化
            public const val PAGE_INIT: String = "page_init"
        }
    }

    /**
     * Values for enterFrom; "human" is the only one defined.
     */
    public annotation class EnterFrom {
        public companion object {
            // 数字人
            public const val HUMAN: String = "human"
        }
    }
}
