/*
 * One drag segment from start to end coordinates as Gson-mapped nullable ints; the points list in
 * InstaDragParams holds these.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InstaDragPoint(
    /**
     * 拖拽点起始
     */
    @SerializedName("start_x")
    val startX: Int? = null,
    @SerializedName("start_y")
    val startY: Int? = null,
    /**
     * 拖拽点结束
     */
    @SerializedName("end_x")
    val endX: Int? = null,
    @SerializedName("end_y")
    val endY: Int? = null
) : Serializable {
    /**
     * Only the class name is printed.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
