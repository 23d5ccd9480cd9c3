/*
 * Holds only a locally assigned item id, read from local_item_id and null when that key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MultiFrameEditConfig(
    @SerializedName("local_item_id")
    val localItemId: String? = null, //本地id
) : Serializable {
    override fun toString(): String = javaClass.name
}
