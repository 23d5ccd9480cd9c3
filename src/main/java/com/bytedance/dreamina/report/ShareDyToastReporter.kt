/*
 * Models a share_dy_toast report. action and popTitle are required. shareType is nullable but has
 * no default, so callers must pass it explicitly, possibly as null. Equality, hashing and toString
 * cover all three fields, and the nested Action and ShareType interfaces are empty markers.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ShareDyToastReporter(
    /**
     * 用户行为
     * @see com.bytedance.dreamina.report.ShareDyToastReporter.Action
     */
    @SerializedName("action")
    val action: String,

    /**
     * toast 文案
     */
    @SerializedName("pop_title")
    val popTitle: String,

    /**
     * 分享类型
     * @see com.bytedance.dreamina.report.ShareDyToastReporter.ShareType
     */
    @SerializedName("share_type")
    val shareType: String?
) : Reportable("share_dy_toast") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareDyToastReporter) return false

        if (action != other.action) return false
        if (popTitle != other.popTitle) return false
        if (shareType != other.shareType) return false

        return true
    }

    /**
     * A null shareType adds 0 at the last step. In that case the hash is 31 times (31 times the
     * action hash plus the popTitle hash).
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + popTitle.hashCode()
        result = 31 * result + (shareType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareDyToastReporter(action=$action, popTitle=$popTitle, shareType=$shareType)"
    }

    interface Action {
        companion object
    }

    interface ShareType {
        companion object
    }

}
