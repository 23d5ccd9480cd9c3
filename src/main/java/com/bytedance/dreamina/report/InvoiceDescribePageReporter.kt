/*
 * Holds one invoice-description page event in a single lateinit action string, which Gson
 * serializes under "action"; null goes to the Reportable base constructor. hashCode is simply the
 * hash of action, and equals, hashCode and toString all throw until action is assigned.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class InvoiceDescribePageReporter protected constructor() : Reportable(null) {
    // 行为埋点
  @SerializedName(value = "action")
  public lateinit var action: String

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceDescribePageReporter) return false

        if (action != other.action) return false

        return true
    }

    public override fun hashCode(): Int = action.hashCode()

    public override fun toString(): String = "InvoiceDescribePageReporter(action=$action)"

    public annotation class Action {
        public companion object {
            // 按钮点击
            public const val BUTTON_CLICK: String = "button_click"

            // 页面初始化
            public const val PAGE_INIT: String = "page_init"
        }
    }
}
