/*
 * Describes a badge-show event, sent under the event name red_badge_show, as an immutable value
 * built through its constructor. Every field is nullable and defaults to null, so an instance
 * built with no arguments still supports equals, hashCode and toString. State flags such as
 * isActive and isForeground are carried as Long values, not Boolean. equals and hashCode walk the
 * same eight fields in the same order.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 角标设置(show) 上报
 */
class RedBadgeShowReporter(
    /**
     * 需要设置的角标数字
     */
    @SerializedName("badge_number")
    val badgeNumber: Long? = null,
    /**
     * 应用是否处于活跃状态
     */
    @SerializedName("is_active")
    val isActive: Long? = null,
    @SerializedName("is_fake")
    val isFake: Long? = null,
    /**
     * 应用是否处于前台
     */
    @SerializedName("is_foreground")
    val isForeground: Long? = null,
    /**
     * 小红点是否是打开状态
     */
    @SerializedName("red_badge_is_open")
    val redBadgeIsOpen: Long? = null,
    /**
     * 当前业务注册的场景id
     */
    @SerializedName("scene_id")
    val sceneId: Long? = null,

    @SerializedName("show_type")
    val showType: String? = null,
    /**
     * 触发上报的场景
     */
    @SerializedName("trigger_type")
    val triggerType: Long? = null
) : Reportable(eventName = "red_badge_show") {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedBadgeShowReporter) return false

        // A null on one side and a value on the other counts as different, and null on both sides
        // counts as equal.
        if (badgeNumber != other.badgeNumber) return false
        if (isActive != other.isActive) return false
        if (isFake != other.isFake) return false
        if (isForeground != other.isForeground) return false
        if (redBadgeIsOpen != other.redBadgeIsOpen) return false
        if (sceneId != other.sceneId) return false
        if (showType != other.showType) return false
        if (triggerType != other.triggerType) return false

        return true
    }

    /**
     * Null fields add 0 before the next multiply by 31. With only triggerType = 3 set, every step
     * stays 0 until the last, so the hash is 3, because Long.hashCode of a small non-negative
     * value is the value itself.
     */
    override fun hashCode(): Int {
        var result = badgeNumber?.hashCode() ?: 0
        result = 31 * result + (isActive?.hashCode() ?: 0)
        result = 31 * result + (isFake?.hashCode() ?: 0)
        result = 31 * result + (isForeground?.hashCode() ?: 0)
        result = 31 * result + (redBadgeIsOpen?.hashCode() ?: 0)
        result = 31 * result + (sceneId?.hashCode() ?: 0)
        result = 31 * result + (showType?.hashCode() ?: 0)
        result = 31 * result + (triggerType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RedBadgeShowReporter(badgeNumber=$badgeNumber, isActive=$isActive, isFake=$isFake, isForeground=$isForeground, redBadgeIsOpen=$redBadgeIsOpen, sceneId=$sceneId, showType=$showType, triggerType=$triggerType)"
    }


}
