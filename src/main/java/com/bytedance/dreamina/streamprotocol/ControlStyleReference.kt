/*
 * Gson model wrapping one nullable ImageInfo under the image key.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ControlStyleReference(
    @SerializedName("image") val image: ImageInfo? = null
) : Serializable {
    /**
     * Returns just the class name.
     */
    override fun toString(): String = javaClass.name
}
