/*
 * Holds one share_download_duration report as seven immutable, nullable strings, each written
 * under its @SerializedName key. The event name goes to Reportable. equals, hashCode and toString
 * all cover the same seven properties in declaration order. Every constructor argument defaults to
 * null, so a caller can name only the fields it has.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ShareDownloadDurationReporter(
    /**
     * 耗时
     */
    @SerializedName("duration")
    val duration: String? = null,

    /**
     * 由哪个页面发起
     */
    @SerializedName("event_page")
    val eventPage: String? = null,

    /**
     * @see com.bytedance.dreamina.report.ShareDownloadDurationReporter.MasterType
     */
    @SerializedName("master_type")
    val masterType: String? = null,

    /**
     * 图片ID
     */
    @SerializedName("picture_id")
    val pictureId: String? = null,

    /**
     * 模板ID(可选)
     */
    @SerializedName("template_id")
    val templateId: String? = null,

    /**
     * 模板类型ID
     */
    @SerializedName("template_type_id")
    val templateTypeId: String? = null,

    /**
     * 视频ID
     */
    @SerializedName("video_id")
    val videoId: String? = null
) : Reportable("share_download_duration") {
    /**
     * Two reports are equal only when all seven properties match. == on nullable strings treats
     * two nulls as equal, so two reports with nothing set compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareDownloadDurationReporter) return false

        if (duration != other.duration) return false
        if (eventPage != other.eventPage) return false
        if (masterType != other.masterType) return false
        if (pictureId != other.pictureId) return false
        if (templateId != other.templateId) return false
        if (templateTypeId != other.templateTypeId) return false
        if (videoId != other.videoId) return false

        return true
    }

    /**
     * Each step multiplies the running total by 31 and adds the next property's hash, using 0 for
     * null. This matches equals, so equal reports hash alike. A report with every field null
     * hashes to 0.
     */
    override fun hashCode(): Int {
        var result = duration?.hashCode() ?: 0
        result = 31 * result + (eventPage?.hashCode() ?: 0)
        result = 31 * result + (masterType?.hashCode() ?: 0)
        result = 31 * result + (pictureId?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templateTypeId?.hashCode() ?: 0)
        result = 31 * result + (videoId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareDownloadDurationReporter(duration=$duration, eventPage=$eventPage, masterType=$masterType, pictureId=$pictureId, templateId=$templateId, templateTypeId=$templateTypeId, videoId=$videoId)"
    }

    /**
     * Declares no members and only an empty companion object. The masterType KDoc points here.
     */
    interface MasterType {
        companion object
    }

}
