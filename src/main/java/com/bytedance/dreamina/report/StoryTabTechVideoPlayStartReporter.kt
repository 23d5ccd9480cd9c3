/*
 * Holds one video-play-start report as mutable properties, each mapped by @SerializedName to a
 * JSON key, and passes null to Reportable. Callers set properties after construction. equals,
 * hashCode and toString are written by hand over the same fifteen properties in the same order, so
 * a new property must be added to all three.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 视频播放开始事件上报
 */
class StoryTabTechVideoPlayStartReporter protected constructor() : Reportable(null) {

    /**
     * This is a nested annotation with no parameters and an empty companion object. No property
     * below carries it, so it changes nothing in this class.
     */
    annotation class Action {
        companion object
    }

    /**
     * It has the same empty shape as Action, and isNewPlayer is not annotated with it.
     */
    annotation class IsNewPlayer {
        companion object
    }

    /**
     * It has the same empty shape as Action, and storyPage is not annotated with it.
     */
    annotation class StoryPage {
        companion object
    }

    /**
     * This starts as null. With Gson's default settings, a property left null is omitted from the
     * JSON.
     */
    @SerializedName("action")
    var action : String? = null

    /**
     * 是否开启bmf
     */
    @SerializedName("bmf_open")
    var bmfOpen : Boolean? = null

    @SerializedName("cost")
    var cost : Long? = null

    /**
     * 下载速度
     */
    @SerializedName("download_speed")
    var downloadSpeed : String? = null

    /**
     * 是否新播放器
     */
    @SerializedName("is_new_player")
    var isNewPlayer : Int? = null

    /**
     * 用户是否是VIP
     */
    @SerializedName("is_user_vip")
    var isUserVip : Long = 0L

    /**
     * 网络状态
     */
    @SerializedName("net_quality")
    var netQuality : Long? = null

    /**
     * 播放器播放码率
     */
    @SerializedName("play_bitrate")
    var playBitrate : Long? = null

    @SerializedName("sensible_cost")
    var sensibleCost : Long? = null

    /**
     * 视频/story id
     */
    @SerializedName("story_id")
    var storyId : String? = null

    /**
     * 页面
     */
    @SerializedName("story_page")
    var storyPage : String? = null

    /**
     * 启动后经过的时间
     */
    @SerializedName("time_since_launch")
    var timeSinceLaunch : Long? = null

    /**
     * 视频时长
     */
    @SerializedName("video_duration")
    var videoDuration : Long? = null

    /**
     * 分辨率
     */
    @SerializedName("video_resolution")
    var videoResolution : String? = null

    /**
     * 视频数据源大小
     */
    @SerializedName("video_size")
    var videoSize : Long? = null


    /**
     * Compares this class's properties field by field with ==, where null equals null. It does not
     * call Reportable's equals, so any state held there is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument or any other type returns false.
        if (other !is StoryTabTechVideoPlayStartReporter) return false

        if (action != other.action) return false
        if (bmfOpen != other.bmfOpen) return false
        if (cost != other.cost) return false
        if (downloadSpeed != other.downloadSpeed) return false
        if (isNewPlayer != other.isNewPlayer) return false
        if (isUserVip != other.isUserVip) return false
        if (netQuality != other.netQuality) return false
        if (playBitrate != other.playBitrate) return false
        if (sensibleCost != other.sensibleCost) return false
        if (storyId != other.storyId) return false
        if (storyPage != other.storyPage) return false
        if (timeSinceLaunch != other.timeSinceLaunch) return false
        if (videoDuration != other.videoDuration) return false
        if (videoResolution != other.videoResolution) return false
        if (videoSize != other.videoSize) return false

        return true
    }

    /**
     * Folds each property into result as 31 * result + hash, using 0 for null, in the same order
     * as equals, so equal reports hash alike. A fresh instance hashes to 0: every nullable
     * property adds 0, 0L hashes to 0, and each step is 31 * 0 + 0.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (bmfOpen?.hashCode() ?: 0)
        result = 31 * result + (cost?.hashCode() ?: 0)
        result = 31 * result + (downloadSpeed?.hashCode() ?: 0)
        result = 31 * result + (isNewPlayer?.hashCode() ?: 0)
        // isUserVip is a non-null Long that starts at 0L, so it is hashed directly with no null
        // fallback.
        result = 31 * result + isUserVip.hashCode()
        result = 31 * result + (netQuality?.hashCode() ?: 0)
        result = 31 * result + (playBitrate?.hashCode() ?: 0)
        result = 31 * result + (sensibleCost?.hashCode() ?: 0)
        result = 31 * result + (storyId?.hashCode() ?: 0)
        result = 31 * result + (storyPage?.hashCode() ?: 0)
        result = 31 * result + (timeSinceLaunch?.hashCode() ?: 0)
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        result = 31 * result + (videoResolution?.hashCode() ?: 0)
        result = 31 * result + (videoSize?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all fifteen properties and shows null for unset ones. Nothing from Reportable is
     * printed.
     */
    override fun toString(): String {
        return "StoryTabTechVideoPlayStartReporter(action=$action, bmfOpen=$bmfOpen, cost=$cost, downloadSpeed=$downloadSpeed, isNewPlayer=$isNewPlayer, isUserVip=$isUserVip, netQuality=$netQuality, playBitrate=$playBitrate, sensibleCost=$sensibleCost, storyId=$storyId, storyPage=$storyPage, timeSinceLaunch=$timeSinceLaunch, videoDuration=$videoDuration, videoResolution=$videoResolution, videoSize=$videoSize)"
    }
}
