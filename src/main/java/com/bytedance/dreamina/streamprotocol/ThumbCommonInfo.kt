/*
 * Holds thumbnail values common to the whole set, read from JSON as nullable integers: the single
 * frame width and height and total_set_num.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ThumbCommonInfo(
    @SerializedName("single_frame_width")
    val singleFrameWidth: Int? = null,
    @SerializedName("single_frame_height")
    val singleFrameHeight: Int? = null,
    @SerializedName("total_set_num")
    val totalSetNum: Int? = null,
) : Serializable {
    override fun toString(): String {
        return ThumbCommonInfo::class.java.name
    }
}
