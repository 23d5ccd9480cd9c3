/*
 * Holds one video record that Gson decodes from JSON, binding each property to its snake_case key
 * through @SerializedName. It also decodes nested VideoInfo, Thumb and VolumeInfo objects and a
 * string-keyed map of transcoded VideoInfo entries. Every field is nullable and defaults to null,
 * so an absent key stays null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectVideo (
    @SerializedName("video_id")
    val videoId: String? = null,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("origin_video")
    val originVideo: VideoInfo? = null,
    @SerializedName("transcoded_video")
    val transcodedVideo: Map<String,VideoInfo>? = null,
    @SerializedName("video_size_type")
    val videoSizeType: Int? = null,
    @SerializedName("cover_uri")
    val coverUri: String? = null,
    @SerializedName("transcode_status")
    val transcodeStatus: Long? = null,
    @SerializedName("duration_ms")
    val durationMs: Long? = null,
    @SerializedName("thumb")
    val thumb: Thumb? = null,
    @SerializedName("watermark_type")
    val watermarkType: Int? = null,
    @SerializedName("cover_url")
    val coverUrl: String? = null,
    @SerializedName("duration_info")
    val durationInfo: String? = null,
    @SerializedName("volume_info")
    val volumeInfo: VolumeInfo? = null,
    @SerializedName("vda_status")
    val vdaStatus: Int? = null,
    @SerializedName("video_model")
    val videoModel: String? = null,
    @SerializedName("has_audio")
    val hasAudio: Boolean? = null,
    @SerializedName("is_mute")
    val isMute: Boolean? = null,
) : Serializable {
    /**
     * Returns only the class name, so a logged instance shows no field values, while the generated
     * equals, hashCode and copy still use every property.
     */
    override fun toString(): String = javaClass.name
}
