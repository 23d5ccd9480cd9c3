/*
 * Pairs a media type code with the longest video duration, in milliseconds, allowed for that type;
 * entries of this kind fill MultiFrameConfig.mediaConfig.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MultiFrameMediaConfig(
    @SerializedName("media_type")
    val mediaType: Int? = null, //素材type
    @SerializedName("max_video_media_duration_ms")
    val maxVideoMediaDurationMs: Int? = null, //最大支持视频时长
) : Serializable {
    override fun toString(): String = javaClass.name
}
