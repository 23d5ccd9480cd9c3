/*
 * Gson model for an asset's favorite state, and because every parameter defaults to null Kotlin
 * emits a no-arg constructor for Gson to use.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AssetOption(
    @SerializedName(value = "has_favorited") val hasFavorited: Boolean? = null,
    @SerializedName(value = "favorite_item_id_list") val favoriteItemIdList: List<String>? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
