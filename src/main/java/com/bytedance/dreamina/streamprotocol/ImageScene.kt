/*
 * Describes an image for a named scene by height, width, format and unique key; all fields are
 * nullable JSON values mapped by Gson.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageScene(
    @SerializedName("scene")
    val scene: String? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("uniq_key")
    val uniqKey: String? = null
) : Serializable {
    /**
     * Equality and hashing still compare all five fields; only the string form is cut down to the
     * class name.
     */
    override fun toString(): String = javaClass.name
}
