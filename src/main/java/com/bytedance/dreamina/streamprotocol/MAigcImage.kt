/*
 * Wraps one optional item_id from JSON as a Long, left null when the key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MAigcImage(
    @SerializedName("item_id")
    val itemId: Long? = null
) : Serializable {
    override fun toString() = javaClass.name
}
