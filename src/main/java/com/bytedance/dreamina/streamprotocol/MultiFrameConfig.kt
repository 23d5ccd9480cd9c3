/*
 * Sets the limits for building multi-frame items: a total-duration slider, per-media-type limits
 * as MultiFrameMediaConfig entries, a maximum media count, a minimum segment length, and switches
 * for generating the first and last segments.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MultiFrameConfig(
    @SerializedName("duration_ms")
    val durationMs: OptionSlideBarValue? = null,        //累计时长滑轨配置
    @SerializedName("media_config")
    val mediaConfig: List<MultiFrameMediaConfig>? = null,                 //帧素材配置,如各素材类型支持最大时长
    @SerializedName("max_media_count")
    val maxMediaCount: Int? = null,                     //帧素材最大数量
    @SerializedName("min_generation_duration_ms")
    val minGenerationDurationMs: Int? = null,           //片段最小可生成时长
    @SerializedName("first_segment_generation_enabled")
    val firstSegmentGenerationEnabled: Boolean? = null, //第一段生成开关
    @SerializedName("end_segment_generation_enabled")
    val endSegmentGenerationEnabled: Boolean? = null,   //最后一段生成开关
    ) : Serializable {
    /**
     * Only the class name is printed here, while the generated equals and hashCode still compare
     * every field.
     */
    override fun toString(): String = javaClass.name
}
