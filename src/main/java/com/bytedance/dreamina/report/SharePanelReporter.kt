/*
 * Describes one share-panel report with twelve string properties, each written under its
 * @SerializedName key. Three of them, action, shareToken and shareType, are lateinit and must be
 * assigned before equals, hashCode or toString is called. The other nine are nullable and start as
 * null. The protected constructor passes null to Reportable, and the six nested interfaces are
 * empty markers named in the matching properties' KDoc.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * All properties are mutable vars, so a report is filled in field by field after construction.
 * Changing a field after the object sits in a hash-based collection changes its hashCode.
 */
class SharePanelReporter protected constructor() : Reportable(null) {
    /**
     * 分享链接的活动标识
     */
    @SerializedName("act_key")
    var actKey: String? = null

    /**
     * 用户行为
     * @see com.bytedance.dreamina.report.SharePanelReporter.Action
     */
    @SerializedName("action")
    lateinit var action: String

    /**
     * 活动名称
     */
    @SerializedName("activity_name")
    var activityName: String? = null

    /**
     * 资产分享权限
     * @see com.bytedance.dreamina.report.SharePanelReporter.AssetsSharePermission
     */
    @SerializedName("assets_share_permission")
    var assetsSharePermission: String? =
        null

    /**
     * 哪个页面触发的事件
     * @see com.bytedance.dreamina.report.SharePanelReporter.EventPage
     */
    @SerializedName("event_page")
    var eventPage: String? = null

    /**
     * 用户标识，没有话为空
     */
    @SerializedName("sec_uid")
    var secUid: String? = null

    /**
     * 分享链接
     */
    @SerializedName("share_link")
    var shareLink: String? = null

    /**
     * 分享ID
     */
    @SerializedName("share_token")
    lateinit var shareToken: String

    /**
     * 分享类型
     * @see com.bytedance.dreamina.report.SharePanelReporter.ShareType
     */
    @SerializedName("share_type")
    lateinit var shareType: String

    /**
     * 目标分享信道
     * @see com.bytedance.dreamina.report.SharePanelReporter.ShareWay
     */
    @SerializedName("share_way")
    var shareWay: String? = null

    /**
     * 模板ID，没有话为空
     */
    @SerializedName("template_id")
    var templateId: String? = null

    /**
     * 模板类型
     * @see com.bytedance.dreamina.report.SharePanelReporter.TemplateTypeId
     */
    @SerializedName("template_type_id")
    var templateTypeId: String? = null
    /**
     * Checks fields in declaration order and returns false at the first mismatch. Nullable fields
     * match when both are null. The three lateinit fields throw if unset on either object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharePanelReporter) return false

        if (actKey != other.actKey) return false
        if (action != other.action) return false
        if (activityName != other.activityName) return false
        if (assetsSharePermission != other.assetsSharePermission) return false
        if (eventPage != other.eventPage) return false
        if (secUid != other.secUid) return false
        if (shareLink != other.shareLink) return false
        if (shareToken != other.shareToken) return false
        if (shareType != other.shareType) return false
        if (shareWay != other.shareWay) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false

        return true
    }

    /**
     * Combines fields in the same order as equals, adding 0 for each null. If all nine nullable
     * fields are null and action, shareToken and shareType hash to a, b and c, the result is
     * a·31^10 + b·31^4 + c·31^3, wrapped to Int.
     */
    override fun hashCode(): Int {
        var result = actKey?.hashCode() ?: 0
        result = 31 * result + action.hashCode()
        result = 31 * result + (activityName?.hashCode() ?: 0)
        result = 31 * result + (assetsSharePermission?.hashCode() ?: 0)
        result = 31 * result + (eventPage?.hashCode() ?: 0)
        result = 31 * result + (secUid?.hashCode() ?: 0)
        result = 31 * result + (shareLink?.hashCode() ?: 0)
        result = 31 * result + shareToken.hashCode()
        result = 31 * result + shareType.hashCode()
        result = 31 * result + (shareWay?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templateTypeId?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all twelve fields in declaration order, and null fields print as null. It throws like
     * equals when a lateinit field is unset.
     */
    override fun toString(): String {
        return "SharePanelReporter(actKey=$actKey, action=$action, activityName=$activityName, assetsSharePermission=$assetsSharePermission, eventPage=$eventPage, secUid=$secUid, shareLink=$shareLink, shareToken=$shareToken, shareType=$shareType, shareWay=$shareWay, templateId=$templateId, templateTypeId=$templateTypeId)"
    }

    interface Action {
        companion object
    }

    interface AssetsSharePermission {
        companion object
    }

    interface EventPage {
        companion object
    }

    interface ShareType {
        companion object
    }

    interface ShareWay {
        companion object
    }

    interface TemplateTypeId {
        companion object
    }

}
