/*
 * Carries one video-play-trigger report as an immutable data class and passes the string
 * story_tab_tech_video_play_trigger to Reportable. Its generated equals, hashCode, toString and
 * copy use the eleven constructor properties. Every parameter defaults to null, so any subset can
 * be passed by name. Unlike the play-start reporter, isUserVip is nullable and playBitrate is a
 * String.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 视频播放触发事件上报
 */
data class StoryTabTechVideoPlayTriggerReporter(
    @SerializedName("action")
    val action : String? = null,
    /**
     * 是否开启bmf
     */
    @SerializedName("bmf_open")
    val bmfOpen : Boolean? = null,
    /**
     * 下载速度
     */
    @SerializedName("download_speed")
    val downloadSpeed : String? = null,
    /**
     * 用户是否是VIP
     */
    @SerializedName("is_user_vip")
    val isUserVip : Long? = null,
    /**
     * 网络状态
     */
    @SerializedName("net_quality")
    val netQuality : Long? = null,
    /**
     * 播放器播放码率
     */
    @SerializedName("play_bitrate")
    val playBitrate : String? = null,
    /**
     * 视频/story id
     */
    @SerializedName("story_id")
    val storyId : String? = null,
    /**
     * 页面
     */
    @SerializedName("story_page")
    val storyPage : String? = null,
    /**
     * 视频时长
     */
    @SerializedName("video_duration")
    val videoDuration : Long? = null,
    /**
     * 分辨率
     */
    @SerializedName("video_resolution")
    val videoResolution : String? = null,
    /**
     * 视频大小
     */
    @SerializedName("video_size")
    val videoSize : Long? = null,
) : Reportable("story_tab_tech_video_play_trigger") {

    /**
     * This is an empty nested annotation, and no constructor property here is annotated with it.
     */
    annotation class Action {
        companion object
    }

    /**
     * It has the same empty shape as Action and is not applied to storyPage.
     */
    annotation class StoryPage {
        companion object
    }
}
