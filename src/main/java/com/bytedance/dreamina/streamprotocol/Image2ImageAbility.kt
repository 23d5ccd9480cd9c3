/*
 * Pairs a Double strength with an ImageInfo, mapped by Gson; both default to null when the JSON
 * omits them.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Image2ImageAbility(
    @SerializedName("strength")
    val strength: Double? = null,
    @SerializedName("image")
    val image: ImageInfo? = null
) : Serializable {
    override fun toString(): String {
        return Image2ImageAbility::class.java.name
    }
}
