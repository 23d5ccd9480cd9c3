/*
 * Holds the fields of a share event as thirteen nullable properties, twelve strings and one Int,
 * each tied by Gson's SerializedName to a snake_case JSON key. equals compares every property in
 * declaration order and returns false at the first mismatch. hashCode folds the same properties in
 * the same order, and toString prints them in that order too. Adding a property means updating all
 * three methods, or equal objects could stop hashing alike and the string would leave out the new
 * value.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

public class DreaminaShareMidPageReporter protected constructor() : Reportable(null) {

    @SerializedName("act_key")
    public var actKey: String? = null

    @SerializedName("action")
    public var action: String? = null

    @SerializedName("activity_name")
    public var activityName: String? = null

    @SerializedName("author_id")
    public var authorId: String? = null

    @SerializedName("current_app")
    public var currentApp: String? = null

    /**
     * isInstall is a String, so Gson writes it as a JSON string rather than a number or boolean.
     */
    @SerializedName("is_install")
    public var isInstall: String? = null

    @SerializedName("position")
    public var position: String? = null

    @SerializedName("share_source_action")
    public var shareSourceAction: String? = null

    @SerializedName("share_token")
    public var shareToken: String? = null

    @SerializedName("share_type")
    public var shareType: String? = null

    @SerializedName("share_way")
    public var shareWay: String? = null

    @SerializedName("template_id")
    public var templateId: String? = null

    /**
     * templateTypeId is the only Int here; Gson writes it as a JSON number, and in toString a null
     * prints as null.
     */
    @SerializedName("template_type_id")
    public var templateTypeId: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DreaminaShareMidPageReporter) {
            return false
        }
        // Kotlin != calls equals after a null check, so a null field matches only another null
        // field.
        if (actKey != other.actKey) {
            return false
        }
        if (action != other.action) {
            return false
        }
        if (activityName != other.activityName) {
            return false
        }
        if (authorId != other.authorId) {
            return false
        }
        if (currentApp != other.currentApp) {
            return false
        }
        if (isInstall != other.isInstall) {
            return false
        }
        if (position != other.position) {
            return false
        }
        if (shareSourceAction != other.shareSourceAction) {
            return false
        }
        if (shareToken != other.shareToken) {
            return false
        }
        if (shareType != other.shareType) {
            return false
        }
        if (shareWay != other.shareWay) {
            return false
        }
        if (templateId != other.templateId) {
            return false
        }
        // An Int? is compared by value, so two boxed 5s are equal even when they are different
        // objects.
        if (templateTypeId != other.templateTypeId) {
            return false
        }
        return true
    }

    /**
     * Any field may be null and then contributes 0. Each step multiplies the
     * running result by 31, so reordering these lines changes the hash value.
     */
    override fun hashCode(): Int {
        // The first field seeds the result without a multiply; with actKey "a" and all else null,
        // the result is 97 times 31 to the twelfth power, wrapped to Int.
        var result = actKey.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + activityName.hashCode()
        result = 31 * result + authorId.hashCode()
        result = 31 * result + currentApp.hashCode()
        result = 31 * result + isInstall.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + shareSourceAction.hashCode()
        result = 31 * result + shareToken.hashCode()
        result = 31 * result + shareType.hashCode()
        result = 31 * result + shareWay.hashCode()
        result = 31 * result + templateId.hashCode()
        // A non-null templateTypeId adds its own value, so templateTypeId 3 with every other field
        // null gives a hash of 3.
        result = 31 * result + templateTypeId.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("DreaminaShareMidPageReporter(")
            // Every value but the last is followed by a comma and space, so a field added in the
            // middle needs the same separator.
            append("actKey=").append(actKey).append(", ")
            append("action=").append(action).append(", ")
            append("activityName=").append(activityName).append(", ")
            append("authorId=").append(authorId).append(", ")
            append("currentApp=").append(currentApp).append(", ")
            append("isInstall=").append(isInstall).append(", ")
            append("position=").append(position).append(", ")
            append("shareSourceAction=").append(shareSourceAction).append(", ")
            append("shareToken=").append(shareToken).append(", ")
            append("shareType=").append(shareType).append(", ")
            append("shareWay=").append(shareWay).append(", ")
            append("templateId=").append(templateId).append(", ")
            append("templateTypeId=").append(templateTypeId)
            append(")")
        }.toString()
    }

    public annotation class Action {
        public companion object
    }

    public annotation class CurrentApp {
        public companion object
    }

    public annotation class Position {
        public companion object
    }

    public annotation class ShareSourceAction {
        public companion object
    }

    public annotation class ShareType {
        public companion object
    }

    public annotation class ShareWay {
        public companion object
    }

    public annotation class TemplateTypeId {
        public companion object
    }
}
