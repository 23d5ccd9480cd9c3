/*
 * Holds one tracking event about video playback stalls as mutable, nullable properties, which Gson
 * writes under the snake_case keys from SerializedName. The protected constructor passes null to
 * Reportable. Every field starts unset except isUserVip, which defaults to 0. The nested
 * annotations are the targets of the support links in the field docs. equals, hashCode and
 * toString walk the same fourteen fields in the same order, so a new field must be added to all
 * three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 视频播放卡顿的技术埋点
 */
class StoryTabTechVideoPlayBlockReporter protected constructor() : Reportable(null) {

    /**
     * support {@link Action}
     */
    @SerializedName("action")
    var action: String? = null

    /**
     * bmf开关状态
     */
    @SerializedName("bmf_open")
    var bmfOpen: Boolean? = null

    /**
     * 下载速度
     */
    @SerializedName("download_speed")
    var downloadSpeed: String? = null

    /**
     * 是否是首帧之后的卡顿
     *
     * support {@link IsAfterFirstFrame}
     */
    @SerializedName("is_after_first_frame")
    var isAfterFirstFrame: Int? = null

    /**
     * 是否是vip用户
     */
    @SerializedName("is_user_vip")
    var isUserVip: Long = 0L

    /**
     * 网络质量等级
     */
    @SerializedName("net_quality")
    var netQuality: Long? = null

    /**
     * 播放码率
     */
    @SerializedName("play_bitrate")
    var playBitrate: String? = null

    /**
     * 卡顿原因
     *
     * support {@link Reason}
     */
    @SerializedName("reason")
    var reason: String? = null

    /**
     * 故事 id
     */
    @SerializedName("story_id")
    var storyId: String? = null

    /**
     * support {@link StoryPage}
     */
    @SerializedName("story_page")
    var storyPage: String? = null

    /**
     * 卡顿类型
     *
     * support {@link Type}
     */
    @SerializedName("type")
    var type: String? = null

    /**
     * 视频时长
     */
    @SerializedName("video_duration")
    var videoDuration: Long? = null

    /**
     * 视频分辨率
     */
    @SerializedName("video_resolution")
    var videoResolution: String? = null

    /**
     * 视频大小
     */
    @SerializedName("video_size")
    var videoSize: Long? = null

    /**
     * Empty marker annotation with an empty companion object that the action field's doc links to;
     * it declares no constants, so it does not limit which strings action may hold.
     */
    annotation class Action {
        companion object
    }

    /**
     * Marker for the isAfterFirstFrame doc link; it adds no values, so the Int field accepts any
     * number or null.
     */
    annotation class IsAfterFirstFrame {
        companion object
    }

    annotation class Reason {
        companion object
    }

    annotation class StoryPage {
        companion object
    }

    annotation class Type {
        companion object
    }

    /**
     * Value equality across all fourteen fields using ==, so two nulls match and a null never
     * matches a set value. The class is final by default, so the is check admits only this exact
     * class, and the checks stop at the first field that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryTabTechVideoPlayBlockReporter) return false
        if (action != other.action) return false
        if (bmfOpen != other.bmfOpen) return false
        if (downloadSpeed != other.downloadSpeed) return false
        if (isAfterFirstFrame != other.isAfterFirstFrame) return false
        if (isUserVip != other.isUserVip) return false
        if (netQuality != other.netQuality) return false
        if (playBitrate != other.playBitrate) return false
        if (reason != other.reason) return false
        if (storyId != other.storyId) return false
        if (storyPage != other.storyPage) return false
        if (type != other.type) return false
        if (videoDuration != other.videoDuration) return false
        if (videoResolution != other.videoResolution) return false
        if (videoSize != other.videoSize) return false
        return true
    }

    /**
     * Folds each field in as result = 31 * result + fieldHash, with null counting as 0 and Int
     * overflow wrapping. For example, with only videoResolution = "a" the result is 97 * 31 =
     * 3007. Every field is a var, so setting one changes the hash, and an instance must not be
     * changed while it is a key in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (bmfOpen?.hashCode() ?: 0)
        result = 31 * result + (downloadSpeed?.hashCode() ?: 0)
        result = 31 * result + (isAfterFirstFrame?.hashCode() ?: 0)
        result = 31 * result + isUserVip.hashCode()
        result = 31 * result + (netQuality?.hashCode() ?: 0)
        result = 31 * result + (playBitrate?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (storyId?.hashCode() ?: 0)
        result = 31 * result + (storyPage?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        result = 31 * result + (videoResolution?.hashCode() ?: 0)
        result = 31 * result + (videoSize?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field in declaration order, and unset fields appear as null.
     */
    override fun toString(): String {
        return "StoryTabTechVideoPlayBlockReporter(action=$action, bmfOpen=$bmfOpen, downloadSpeed=$downloadSpeed, isAfterFirstFrame=$isAfterFirstFrame, isUserVip=$isUserVip, netQuality=$netQuality, playBitrate=$playBitrate, reason=$reason, storyId=$storyId, storyPage=$storyPage, type=$type, videoDuration=$videoDuration, videoResolution=$videoResolution, videoSize=$videoSize)"
    }
}
