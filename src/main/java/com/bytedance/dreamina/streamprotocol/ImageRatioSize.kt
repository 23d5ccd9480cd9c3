/*
 * Maps one integer ratio type code to a width and a height, held as Long values that Gson reads
 * from JSON.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageRatioSize(
    @SerializedName("ratio_type")
    val ratioType: Int? = null,
    @SerializedName("width")
    val width: Long? = null,
    @SerializedName("height")
    val height: Long? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
