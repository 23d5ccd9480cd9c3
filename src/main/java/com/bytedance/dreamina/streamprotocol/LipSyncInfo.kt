/*
 * Holds lip-sync results read from JSON: a detection status, an extra string, result video and
 * audio URLs and a task id. Each is null when its key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LipSyncInfo(
    @SerializedName("lip_sync_detection_status")
    val lipSyncDetectionStatus: Long? = null,

    @SerializedName("lip_sync_extra")
    val lipSyncExtra: String? = null,

    @SerializedName("lip_sync_video_url")
    val lipSyncVideoUrl: String? = null,

    @SerializedName("lip_sync_audio_url")
    val lipSyncAudioUrl: String? = null,

    @SerializedName("labcv_task_id")
    val labcvTaskId: String? = null,
) : Serializable {
    /**
     * Prints just the class name, so the URLs never reach logs.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
