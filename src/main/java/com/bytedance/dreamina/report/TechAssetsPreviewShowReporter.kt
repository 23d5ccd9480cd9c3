/*
 * Describes how long one assets preview took to show, under the event name
 * "tech_assets_preview_show". The three cost times, enterFrom, fromPage and tabType are required,
 * while both album counts and the two Int flags may be null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The first two parameters default to null, so callers name the required arguments that follow
 * them or pass every leading value in order.
 */
data class TechAssetsPreviewShowReporter(
    @SerializedName("album_collection_count")
    val albumCollectionCount: Long? = null,
    @SerializedName("album_current_collection_asset_count")
    val albumCurrentCollectionAssetCount: Long? = null,
    @SerializedName("assets_show_cost_time")
    val assetsShowCostTime: Long,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("from_page")
    val fromPage: String,
    @SerializedName("has_pre_load")
    val hasPreLoad: Int? = null,
    @SerializedName("is_first_album_loaded")
    val isFirstAlbumLoaded: Int? = null,
    @SerializedName("tab_type")
    val tabType: String,
    @SerializedName("total_cost_time")
    val totalCostTime: Long,
    @SerializedName("ui_show_cost_time")
    val uiShowCostTime: Long
) : Reportable("tech_assets_preview_show") {

    // Value groups for the report fields
    annotation class HasPreLoad {
        companion object
    }

    annotation class IsFirstAlbumLoaded {
        companion object
    }

    annotation class TabType {
        companion object
    }
}
