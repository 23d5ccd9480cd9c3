/*
 * Describes one tracking event about the video player's prepare step. It carries the step's cost,
 * status, error code and message, plus playback context such as bitrate, resolution and network
 * quality. Callers set values one by one on mutable, nullable properties that Gson serializes
 * under the SerializedName keys, and the protected constructor passes null to Reportable. Only
 * isUserVip is non-null, starting at 0. equals, hashCode and toString cover the same fifteen
 * fields in one order, so a new field belongs in all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 视频播放器 prepare 的技术埋点
 */
class StoryTabTechVideoPlayPrepareReporter protected constructor() : Reportable(null) {

    /**
     * bmf_open
     */
    @SerializedName("bmf_open")
    var bmfOpen: Boolean? = null

    /**
     * 播放器prepare的 时长
     */
    @SerializedName("cost")
    var cost: Long? = null

    /**
     * 下载速度
     */
    @SerializedName("download_speed")
    var downloadSpeed: String? = null

    /**
     * 错误码
     */
    @SerializedName("error_code")
    var errorCode: String? = null

    /**
     * 错误 message
     */
    @SerializedName("error_msg")
    var errorMsg: String? = null

    /**
     * 是否是新播放器
     *
     * support {@link IsNewPlayer}
     */
    @SerializedName("is_new_player")
    var isNewPlayer: Int? = null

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
    var playBitrate: Long? = null

    /**
     * 播放器prepare 状态
     *
     * support {@link Status}
     */
    @SerializedName("status")
    var status: String? = null

    /**
     * 故事 id
     */
    @SerializedName("story_id")
    var storyId: String? = null

    /**
     * 当前的故事页面
     *
     * support {@link StoryPage}
     */
    @SerializedName("story_page")
    var storyPage: String? = null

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
     * Marker annotation named by the isNewPlayer doc link; it and its companion object declare no
     * members, so any Int or null is accepted.
     */
    annotation class IsNewPlayer {
        companion object
    }

    /**
     * Marker for the status doc link, with no constants of its own.
     */
    annotation class Status {
        companion object
    }

    annotation class StoryPage {
        companion object
    }

    /**
     * Field-by-field equality over all fifteen properties, returning false at the first mismatch.
     * A field left null equals only another null. isUserVip starts at 0, so an instance where it
     * was never set equals one where it was set to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryTabTechVideoPlayPrepareReporter) return false
        if (bmfOpen != other.bmfOpen) return false
        if (cost != other.cost) return false
        if (downloadSpeed != other.downloadSpeed) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (isNewPlayer != other.isNewPlayer) return false
        if (isUserVip != other.isUserVip) return false
        if (netQuality != other.netQuality) return false
        if (playBitrate != other.playBitrate) return false
        if (status != other.status) return false
        if (storyId != other.storyId) return false
        if (storyPage != other.storyPage) return false
        if (videoDuration != other.videoDuration) return false
        if (videoResolution != other.videoResolution) return false
        if (videoSize != other.videoSize) return false
        return true
    }

    /**
     * Combines each field as result = 31 * result + fieldHash, counting null as 0 and letting Int
     * overflow wrap. With every nullable field null, isUserVip 0 and videoSize 5, every step
     * before the last yields 0 and the result is 5. Fields are mutable, so the hash moves whenever
     * one is set.
     */
    override fun hashCode(): Int {
        var result = bmfOpen?.hashCode() ?: 0
        result = 31 * result + (cost?.hashCode() ?: 0)
        result = 31 * result + (downloadSpeed?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (isNewPlayer?.hashCode() ?: 0)
        result = 31 * result + isUserVip.hashCode()
        result = 31 * result + (netQuality?.hashCode() ?: 0)
        result = 31 * result + (playBitrate?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (storyId?.hashCode() ?: 0)
        result = 31 * result + (storyPage?.hashCode() ?: 0)
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        result = 31 * result + (videoResolution?.hashCode() ?: 0)
        result = 31 * result + (videoSize?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all fifteen fields in declaration order, including those still null.
     */
    override fun toString(): String {
        return "StoryTabTechVideoPlayPrepareReporter(bmfOpen=$bmfOpen, cost=$cost, downloadSpeed=$downloadSpeed, errorCode=$errorCode, errorMsg=$errorMsg, isNewPlayer=$isNewPlayer, isUserVip=$isUserVip, netQuality=$netQuality, playBitrate=$playBitrate, status=$status, storyId=$storyId, storyPage=$storyPage, videoDuration=$videoDuration, videoResolution=$videoResolution, videoSize=$videoSize)"
    }
}
