/*
 * Models a share_dy_pop_action report with two required, non-null strings, the user action and the
 * popup text, each written under its @SerializedName key. It gives value equality, hashing and a
 * readable toString over both.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ShareDyPopActionReporter(
    /**
     * 用户行为
     * @see com.bytedance.dreamina.report.ShareDyPopActionReporter.Action
     */
    @SerializedName("action")
    val action: String,

    /**
     * 弹窗文案
     */
    @SerializedName("pop_title")
    val popTitle: String
) : Reportable("share_dy_pop_action") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareDyPopActionReporter) return false

        if (action != other.action) return false
        if (popTitle != other.popTitle) return false

        return true
    }

    /**
     * Both fields are non-null, so no null fallback is needed. The hash is 31 times the action
     * hash plus the popTitle hash.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + popTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShareDyPopActionReporter(action=$action, popTitle=$popTitle)"
    }

    interface Action {
        companion object
    }

}
