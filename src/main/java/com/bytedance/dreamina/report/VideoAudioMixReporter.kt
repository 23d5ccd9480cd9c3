/*
 * Mutable report with twelve Gson-keyed fields, filled in property by property after construction,
 * that passes null to Reportable. The fields cover several ids, a cost time, an audio index and a
 * required status. status is lateinit, so it must be assigned before equals, hashCode or toString
 * runs, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected and takes no arguments, so all state comes from the var properties
 * afterwards.
 */
class VideoAudioMixReporter protected constructor() : Reportable(null) {
    @SerializedName("audio_index")
    public var audioIndex: Long = 0
    @SerializedName("audio_vid")
    public var audioVid: String? = null
    @SerializedName("cost_time")
    public var costTime: Long = 0
    @SerializedName("generate_type")
    public var generateType: Long? = null
    @SerializedName("history_record_id")
    public var historyRecordId: String? = null
    @SerializedName("launch_log_id")
    public var launchLogId: String? = null
    @SerializedName("launch_source")
    public var launchSource: String? = null
    @SerializedName("log_id")
    public var logId: String? = null
    /**
     * The only lateinit field in this class; every other field has a default.
     */
    @SerializedName("status")
    public lateinit var status: String
    @SerializedName("submit_id")
    public var submitId: String? = null
    @SerializedName("task_id")
    public var taskId: String? = null
    @SerializedName("video_id")
    public var videoId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoAudioMixReporter) return false
        if (audioIndex != other.audioIndex) return false
        if (audioVid != other.audioVid) return false
        if (costTime != other.costTime) return false
        if (generateType != other.generateType) return false
        if (historyRecordId != other.historyRecordId) return false
        if (launchLogId != other.launchLogId) return false
        if (launchSource != other.launchSource) return false
        if (logId != other.logId) return false
        if (status != other.status) return false
        if (submitId != other.submitId) return false
        if (taskId != other.taskId) return false
        if (videoId != other.videoId) return false
        return true
    }

    /**
     * audioIndex and costTime are hashed directly as non-null Longs. For values from 0 to
     * Int.MAX_VALUE, Long.hashCode equals the value itself. So with audioIndex = 2 the result
     * starts at 2, and it becomes 62 after a null audioVid is folded in.
     */
    override fun hashCode(): Int {
        var result = audioIndex.hashCode()
        result = result * 31 + (audioVid?.hashCode() ?: 0)
        result = result * 31 + costTime.hashCode()
        result = result * 31 + (generateType?.hashCode() ?: 0)
        result = result * 31 + (historyRecordId?.hashCode() ?: 0)
        result = result * 31 + (launchLogId?.hashCode() ?: 0)
        result = result * 31 + (launchSource?.hashCode() ?: 0)
        result = result * 31 + (logId?.hashCode() ?: 0)
        result = result * 31 + status.hashCode()
        result = result * 31 + (submitId?.hashCode() ?: 0)
        result = result * 31 + (taskId?.hashCode() ?: 0)
        result = result * 31 + (videoId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoAudioMixReporter(audioIndex=$audioIndex, audioVid=$audioVid, costTime=$costTime, generateType=$generateType, historyRecordId=$historyRecordId, launchLogId=$launchLogId, launchSource=$launchSource, logId=$logId, status=$status, submitId=$submitId, taskId=$taskId, videoId=$videoId)"
    }

    /**
     * Parameterless marker annotations with empty companion objects.
     */
    annotation class LaunchSource {
        companion object
    }

    annotation class Status {
        companion object
    }
}
