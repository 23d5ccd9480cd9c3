/*
 * Gson-mapped set of four edge values (bottom, left, right, top) as doubles, plus a Long max_size
 * and an Int image_ratio, all nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class algoProxyUtilsOutPaintingUpScale (
    @SerializedName("bottom")
    val bottom: Double? = null,
    @SerializedName("left")
    val left: Double? = null,
    @SerializedName("right")
    val right: Double? = null,
    @SerializedName("top")
    val top: Double? = null,
    @SerializedName("max_size")
    val maxSize: Long? = null,
    @SerializedName("image_ratio")
    val imageRatio: Int? = null
) : Serializable {
    /**
     * The string form is only the class name, while the data class equals and hashCode still
     * compare every field.
     */
    override fun toString(): String = algoProxyUtilsOutPaintingUpScale::class.java.name
}
