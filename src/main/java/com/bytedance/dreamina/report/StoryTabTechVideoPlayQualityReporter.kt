/*
 * Describes one tracking event about video playback quality. It covers loading counts and costs,
 * play counts and durations, whether the app entered the background, and the video's size, length
 * and resolution. Unlike the two reporters above, all nineteen values are read-only constructor
 * parameters that default to null, so an instance is built in one call with only the values the
 * caller has, and its hash cannot change afterwards. It passes the fixed string
 * story_tab_tech_video_play_quality to Reportable instead of null, and Gson writes each value
 * under its SerializedName key.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 视频播放质量的技术埋点
 */
class StoryTabTechVideoPlayQualityReporter(
    /**
     * bmf开关状态
     */
    @SerializedName("bmf_open")
    val bmfOpen: Boolean? = null,
    /**
     * 下载速度
     */
    @SerializedName("download_speed")
    val downloadSpeed: String? = null,
    /**
     * 是否进入后台过
     */
    @SerializedName("has_enter_background")
    val hasEnterBackground: Long? = null,
    /**
     * 是否是新播放器
     *
     * support {@link IsNewPlayer}
     */
    @SerializedName("is_new_player")
    val isNewPlayer: Int? = null,
    /**
     * 是否是vip用户
     */
    @SerializedName("is_user_vip")
    val isUserVip: Long? = null,
    /**
     * 上次loading 时长
     */
    @SerializedName("last_loading_cost")
    val lastLoadingCost: Long? = null,
    /**
     * 缓冲次数
     */
    @SerializedName("loading_count")
    val loadingCount: Long? = null,
    /**
     * 网络质量等级
     */
    @SerializedName("net_quality")
    val netQuality: Long? = null,
    /**
     * 播放码率
     */
    @SerializedName("play_bitrate")
    val playBitrate: Long? = null,
    /**
     * 播放次数
     */
    @SerializedName("player_count")
    val playerCount: Long? = null,
    /**
     * 播放时长
     */
    @SerializedName("player_duration")
    val playerDuration: Long? = null,
    /**
     * 播放状态
     *
     * support {@link Status}
     */
    @SerializedName("status")
    val status: String? = null,
    /**
     * 故事 id
     */
    @SerializedName("story_id")
    val storyId: String? = null,
    /**
     * 当前的故事页面
     *
     * support {@link StoryPage}
     */
    @SerializedName("story_page")
    val storyPage: String? = null,
    /**
     * 缓冲总时长
     */
    @SerializedName("sum_loading_cost")
    val sumLoadingCost: Long? = null,
    /**
     * 总播放时长
     */
    @SerializedName("sum_player_duration")
    val sumPlayerDuration: Long? = null,
    /**
     * 视频时长
     */
    @SerializedName("video_duration")
    val videoDuration: Long? = null,
    /**
     * 视频分辨率
     */
    @SerializedName("video_resolution")
    val videoResolution: String? = null,
    /**
     * 视频大小
     */
    @SerializedName("video_size")
    val videoSize: Long? = null) : Reportable("story_tab_tech_video_play_quality") {

    /**
     * Marker annotation named by the isNewPlayer doc link; its companion object is empty, so it
     * adds no allowed values.
     */
    annotation class IsNewPlayer {
        companion object
    }

    /**
     * Marker for the status doc link, declaring no constants.
     */
    annotation class Status {
        companion object
    }

    /**
     * Marker for the storyPage doc link; it is a separate type from the StoryPage annotations
     * nested in the other reporters.
     */
    annotation class StoryPage {
        companion object
    }

    /**
     * Compares all nineteen properties with ==, stopping at the first mismatch, where two nulls
     * count as equal. Here isUserVip is nullable with no 0 default, so an instance built without
     * it differs from one built with isUserVip = 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryTabTechVideoPlayQualityReporter) return false
        if (bmfOpen != other.bmfOpen) return false
        if (downloadSpeed != other.downloadSpeed) return false
        if (hasEnterBackground != other.hasEnterBackground) return false
        if (isNewPlayer != other.isNewPlayer) return false
        if (isUserVip != other.isUserVip) return false
        if (lastLoadingCost != other.lastLoadingCost) return false
        if (loadingCount != other.loadingCount) return false
        if (netQuality != other.netQuality) return false
        if (playBitrate != other.playBitrate) return false
        if (playerCount != other.playerCount) return false
        if (playerDuration != other.playerDuration) return false
        if (status != other.status) return false
        if (storyId != other.storyId) return false
        if (storyPage != other.storyPage) return false
        if (sumLoadingCost != other.sumLoadingCost) return false
        if (sumPlayerDuration != other.sumPlayerDuration) return false
        if (videoDuration != other.videoDuration) return false
        if (videoResolution != other.videoResolution) return false
        if (videoSize != other.videoSize) return false
        return true
    }

    /**
     * Folds every field as result = 31 * result + fieldHash, with null counting as 0 and overflow
     * wrapping. An instance built with no arguments hashes to 0, and one with only videoSize = 7
     * hashes to 7, because every earlier step multiplies zeros. Since all fields are val, the
     * value stays fixed for the instance's lifetime.
     */
    override fun hashCode(): Int {
        var result = bmfOpen?.hashCode() ?: 0
        result = 31 * result + (downloadSpeed?.hashCode() ?: 0)
        result = 31 * result + (hasEnterBackground?.hashCode() ?: 0)
        result = 31 * result + (isNewPlayer?.hashCode() ?: 0)
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
        result = 31 * result + (lastLoadingCost?.hashCode() ?: 0)
        result = 31 * result + (loadingCount?.hashCode() ?: 0)
        result = 31 * result + (netQuality?.hashCode() ?: 0)
        result = 31 * result + (playBitrate?.hashCode() ?: 0)
        result = 31 * result + (playerCount?.hashCode() ?: 0)
        result = 31 * result + (playerDuration?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (storyId?.hashCode() ?: 0)
        result = 31 * result + (storyPage?.hashCode() ?: 0)
        result = 31 * result + (sumLoadingCost?.hashCode() ?: 0)
        result = 31 * result + (sumPlayerDuration?.hashCode() ?: 0)
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        result = 31 * result + (videoResolution?.hashCode() ?: 0)
        result = 31 * result + (videoSize?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all nineteen fields in constructor order, showing null for any not passed.
     */
    override fun toString(): String {
        return "StoryTabTechVideoPlayQualityReporter(bmfOpen=$bmfOpen, downloadSpeed=$downloadSpeed, hasEnterBackground=$hasEnterBackground, isNewPlayer=$isNewPlayer, isUserVip=$isUserVip, lastLoadingCost=$lastLoadingCost, loadingCount=$loadingCount, netQuality=$netQuality, playBitrate=$playBitrate, playerCount=$playerCount, playerDuration=$playerDuration, status=$status, storyId=$storyId, storyPage=$storyPage, sumLoadingCost=$sumLoadingCost, sumPlayerDuration=$sumPlayerDuration, videoDuration=$videoDuration, videoResolution=$videoResolution, videoSize=$videoSize)"
    }
}
