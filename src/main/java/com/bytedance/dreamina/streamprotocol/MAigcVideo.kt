/*
 * Holds a video item's item_id as a nullable Long; toString prints only the class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MAigcVideo(
    @SerializedName("item_id")
    val itemId: Long? = null
) : Serializable {
    override fun toString() = javaClass.name
}
