/*
 * Describes one video-download report as thirteen nullable val fields, each written by Gson under
 * its @SerializedName key, and passes story_tab_tech_video_download to Reportable. Its types
 * differ from its siblings: bmfOpen is a Boolean, errorCode is a Long rather than a String, and
 * downloadSpeed and playBitrate are kept as Strings. Status and StoryPage carry only empty
 * companion objects. equals, hashCode and toString walk all thirteen fields in declaration order,
 * so a new field must be added to each of them.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class StoryTabTechVideoDownloadReporter(
    @SerializedName("bmf_open")
    val bmfOpen: Boolean? = null,
    @SerializedName("cost")
    val cost: Long? = null,
    @SerializedName("download_speed")
    val downloadSpeed: String? = null,
    @SerializedName("error_code")
    val errorCode: Long? = null,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("net_quality")
    val netQuality: Long? = null,
    @SerializedName("play_bitrate")
    val playBitrate: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("story_id")
    val storyId: String? = null,
    @SerializedName("story_page")
    val storyPage: String? = null,
    @SerializedName("video_duration")
    val videoDuration: Long? = null,
    @SerializedName("video_resolution")
    val videoResolution: String? = null,
    @SerializedName("video_size")
    val videoSize: Long? = null,
) : Reportable("story_tab_tech_video_download") {

    class Status {
        companion object
    }

    class StoryPage {
        companion object
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryTabTechVideoDownloadReporter) return false

        // Boolean? compares by value, so a null bmfOpen is not equal to false.
        if (bmfOpen != other.bmfOpen) return false
        if (cost != other.cost) return false
        if (downloadSpeed != other.downloadSpeed) return false
        // errorCode compares as a Long, so an error code held as a String elsewhere must be
        // converted before it is set.
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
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

    override fun hashCode(): Int {
        // A set bmfOpen seeds the hash with Boolean's 1231 for true or 1237 for false, and a null
        // bmfOpen seeds 0.
        var result = bmfOpen?.hashCode() ?: 0
        result = 31 * result + (cost?.hashCode() ?: 0)
        result = 31 * result + (downloadSpeed?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (netQuality?.hashCode() ?: 0)
        result = 31 * result + (playBitrate?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (storyId?.hashCode() ?: 0)
        result = 31 * result + (storyPage?.hashCode() ?: 0)
        // With only videoDuration = 2 set, this step gives 2, and the last two fields raise it to
        // 2 * 31 * 31 = 1922.
        result = 31 * result + (videoDuration?.hashCode() ?: 0)
        result = 31 * result + (videoResolution?.hashCode() ?: 0)
        result = 31 * result + (videoSize?.hashCode() ?: 0)
        return result
    }

    /**
     * Every field is listed, and a null field prints as null.
     */
    override fun toString(): String {
        return "StoryTabTechVideoDownloadReporter(bmfOpen=$bmfOpen, cost=$cost, downloadSpeed=$downloadSpeed, errorCode=$errorCode, errorMsg=$errorMsg, netQuality=$netQuality, playBitrate=$playBitrate, status=$status, storyId=$storyId, storyPage=$storyPage, videoDuration=$videoDuration, videoResolution=$videoResolution, videoSize=$videoSize)"
    }
}
