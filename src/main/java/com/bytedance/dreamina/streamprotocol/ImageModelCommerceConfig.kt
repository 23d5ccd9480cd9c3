/*
 * Pairs the commerce info for the base and blend image models; each is nullable and mapped from
 * JSON by Gson.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageModelCommerceConfig(
    @SerializedName("base")
    val base: ModelCommerceInfo? = null,
    @SerializedName("blend")
    val blend: ModelCommerceInfo? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
