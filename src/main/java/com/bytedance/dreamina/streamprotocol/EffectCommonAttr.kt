/*
 * Maps one effect record from JSON: each property binds to the key named in its SerializedName
 * annotation, and every property is nullable with a null default, so a key missing from the
 * payload leaves that property null. Nested data arrives as string lists, string-keyed maps, and a
 * ReviewInfo object. As a Serializable data class, its equality, hashing and copy cover all
 * properties, while toString reveals none of them.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Numeric widths are fixed by the declared types: effectType, status and both times are Long,
 * while coverHeight and coverWidth are Int, so a JSON value beyond Int range makes Gson reject the
 * payload.
 */
data class EffectCommonAttr(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("effect_id")
    val effectId: String? = null,
    @SerializedName("effect_type")
    val effectType: Long? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("cover_url")
    val coverUrl: String? = null,
    @SerializedName("item_urls")
    val itemUrls: List<String>? = null,
    @SerializedName("md5")
    val md5: String? = null,
    @SerializedName("third_resource_id")
    val thirdResourceId: String? = null,
    @SerializedName("create_time")
    val createTime: Long? = null,
    @SerializedName("status")
    val status: Long? = null,
    @SerializedName("review_info")
    val reviewInfo: ReviewInfo? = null,
    @SerializedName("aspect_ratio")
    val aspectRatio: Double? = null,
    @SerializedName("publish_source")
    val publishSource: String? = null,
    @SerializedName("collection_ids")
    val collectionIds: List<String>? = null,
    @SerializedName("extra")
    val extra: String? = null,
    @SerializedName("has_published")
    val hasPublished: Boolean? = null,
    @SerializedName("published_item_id")
    val publishedItemId: String? = null,
    @SerializedName("cover_url_map")
    val coverUrlMap: Map<String, String>? = null,
    @SerializedName("local_item_id")
    val localItemId: String? = null,
    @SerializedName("web_extra")
    val webExtra: String? = null,
    @SerializedName("loki_info")
    val lokiInfo: String? = null,
    @SerializedName("update_time")
    val updateTime: Long? = null,
    @SerializedName("cover_uri")
    val coverUri: String? = null,
    @SerializedName("starling_key")
    val starlingKey: String? = null,
    @SerializedName("loki_effect_id")
    val lokiEffectId: String? = null,
    @SerializedName("smart_crop_loc")
    val smartCropLoc: Map<String, String>? = null,
    @SerializedName("cover_main_color")
    val coverMainColor: String? = null,
    @SerializedName("cover_crop_loc")
    val coverCropLoc: Map<String, List<List<Double>>>? = null,
    @SerializedName("cover_height")
    val coverHeight: Int? = null,
    @SerializedName("cover_width")
    val coverWidth: Int? = null,
    @SerializedName("ug_item_type")
    val ugItemType: String? = null,
    @SerializedName("ug_tag")
    val ugTag: String? = null
) : Serializable {
    // Returns only the fully qualified class name, so logging an instance prints no field values,
    // even though equals and hashCode still compare every field.
    override fun toString(): String {
        return EffectCommonAttr::class.java.name
    }
}
