/*
 * Describes one camera tool entry that Gson maps to and from snake_case JSON keys; any omitted key
 * leaves its nullable property at the null default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Equality and hashCode still compare all twelve properties, and the images list is compared
 * element by element.
 */
data class AICameraToolsItem(
    @SerializedName("item_code")
    val itemCode: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("images")
    val images: List<ImageInfo>? = null,
    @SerializedName("commerce_info")
    val commerceInfo: CommerceReqInfo? = null,
    @SerializedName("generate_type")
    val generateType: Int? = null,
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("schema_key")
    val schemaKey: String? = null,
    @SerializedName("tab_code")
    val tabCode: String? = null,
    @SerializedName("item_type")
    val itemType: Int? = null,
    @SerializedName("model_key")
    val modelKey: String? = null
) : Serializable {
    /**
     * Returns only the qualified class name, so field values stay hidden.
     */
    override fun toString(): String {
        return AICameraToolsItem::class.java.name
    }
}
