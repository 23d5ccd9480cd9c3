/*
 * Models share parameters that Gson fills from snake_case JSON keys, and derives values from the
 * items array. Each derived member wraps its lookups in runCatching, so missing, mistyped or
 * malformed items give null or a fallback instead of throwing.
 */
package com.bytedance.dreamina.ugapi.bean

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShareParams(
    @SerializedName("template_id")
    val templateId: String? = "",
    @Deprecated("metaData is deprecated")
    @SerializedName("meta_data")
    val metaData: JsonElement?,
    @SerializedName("user_info")
    val userInfo: ShareUserInfo?,
    @SerializedName("share_title")
    val shareTitle: String?,
    @SerializedName("share_sub_title")
    val shareSubTitle: String?,
    @SerializedName("share_cover")
    val shareCover: String?,
    @SerializedName("activity_params")
    val activityParams: ActivityParams?,
    @SerializedName("extra_query")
    val extraQuery: JsonElement?,
    @SerializedName("cur_select_index")
    val curSelectIndex: Int?,
    @SerializedName("items")
    val items: JsonElement?
): Serializable{

    /**
     * Reads effect_id from the item at curSelectIndex, using 0 when the index is null; for
     * example, index 3 on a two-item array gives null.
     */
    val downloadId: String?
        get() = kotlin.runCatching {
            (items as? JsonArray)?.let { arr ->
                val index = curSelectIndex ?: 0
                if (index >= 0 && index < arr.size()) {
                    (arr[index] as? JsonObject)?.get("effect_id")?.asString
                } else {
                    null
                }
            }
        }.getOrNull()

    /**
     * Reads share_status from the first item only; it is null when items is not an array, is
     * empty, or lacks the field.
     */
    val shareStatus: Int?
        get() = kotlin.runCatching {
            (items as? JsonArray)?.let { arr ->
                (arr.firstOrNull() as? JsonObject)?.get("share_status")?.asInt
            }
        }.getOrNull()

    // Sharing counts as not allowed when the items are missing, empty or malformed.
    fun getIsNotAllowShare(): Boolean {
        return kotlin.runCatching {
            // If the first item has no share_status, or a value other than 2, the result is false;
            // asJsonArray and asJsonObject throw on wrong types, and runCatching turns that into
            // true.
            items?.asJsonArray?.let { arr ->
                arr.firstOrNull()?.let { first ->
                    first.asJsonObject.get("share_status")?.asInt == 2
                }
            }
        }.getOrNull() ?: true
    }

    /**
     * True only when the first item's effect_type is exactly "image"; any absence or failure gives
     * false.
     */
    val shareTargetTypeIsImage: Boolean
        get() = kotlin.runCatching {
            (items as? JsonArray)?.let { arr ->
                (arr.firstOrNull() as? JsonObject)?.get("effect_type")?.asString == "image"
            }
        }.getOrNull() ?: false
}
