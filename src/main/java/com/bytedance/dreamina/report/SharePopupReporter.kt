/*
 * Carries a share-popup report made of two lateinit strings, the user action and the popup
 * position, each written under its @SerializedName key. It gives equality, hashing and toString
 * over both, and the protected constructor passes null to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class SharePopupReporter protected constructor() : Reportable(null) {
    /**
     * 用户行为
     * @see com.bytedance.dreamina.report.SharePopupReporter.Action
     */
    @SerializedName("action")
    lateinit var action: String

    /**
     * 弹窗字段
     * @see com.bytedance.dreamina.report.SharePopupReporter.Position
     */
    @SerializedName("position")
    lateinit var position: String
    /**
     * Both properties are lateinit. Comparing a report whose action or position is still
     * unassigned therefore throws instead of returning false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharePopupReporter) return false

        if (action != other.action) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + position.hashCode()
        return result
    }

    override fun toString(): String {
        return "SharePopupReporter(action=$action, position=$position)"
    }

    interface Action {
        companion object
    }

    interface Position {
        companion object
    }

}
