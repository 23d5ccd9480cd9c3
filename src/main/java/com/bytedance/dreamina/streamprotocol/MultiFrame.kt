/*
 * Describes one frame of a multi-frame item: its index, duration in milliseconds, prompt, source
 * media and generated segment video, each nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MultiFrame(
    @SerializedName("idx")
    val idx: Int? = null,                               //帧序号
    @SerializedName("duration_ms")
    val durationMs: Int? = null,                        //帧时长
    @SerializedName("prompt")
    val prompt: String? = null,                         //帧对应的prompt
    @SerializedName("media_info")
    val mediaInfo: MediaInfo? = null,               //帧素材
    @SerializedName("segment_video")
    val segmentVideo: VideoInfo? = null,                        //片段视频
) : Serializable {
    /**
     * Replaces the data-class toString, so printing a frame shows only its fully qualified class
     * name and none of these fields.
     */
    override fun toString(): String = javaClass.name
}
