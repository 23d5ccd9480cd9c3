/*
 * Groups the segments of a multi-frame result, as MMultiFrameSegment entries, with a flag telling
 * whether segments can be edited; either may be null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MultiFrameData(
    @SerializedName("segments")
    val segments: List<MMultiFrameSegment>? = null,                       //片段
    @SerializedName("support_edit_segment")
    val supportEditSegment: Boolean? = null,                //支持编辑
) : Serializable {
    override fun toString(): String = javaClass.name
}
