/*
 * Pairs a string id with an integer platform code, mapped to JSON by Gson; both stay null when
 * absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IdInfo(
    @SerializedName("item_platform")
    val itemPlatform: Int? = null,
    @SerializedName("id")
    val id: String? = null
) : Serializable {
    override fun toString(): String {
        return IdInfo::class.java.name
    }
}
