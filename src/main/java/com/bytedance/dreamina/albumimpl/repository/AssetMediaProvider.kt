package com.bytedance.dreamina.albumimpl.repository

import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumExtraParam
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.AssetResponseData
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumimpl.common.DreaminaMediaProvider
import com.bytedance.dreamina.albumimpl.ui.recentuse.RecentlyData

/**
 * The user's assets on the server, cached per tab as pages of them arrive.
 * The asset list's response (GetAssetListResponse) carries no items yet, so a load reports failure.
 */
class AssetMediaProvider : DreaminaMediaProvider() {

    override fun accepts(info: MediaResource): Boolean = info.source == AlbumDataSource.ASSET

    fun getLatestUsedAssets(datas: List<RecentlyData>): List<MediaResource> {
        val ids = datas.filter { it.dataType == AlbumDataSource.ASSET }.map { it.id }.toSet()
        return getDisplayMedias().filter { it.id in ids && acceptsResource(it) }
    }

    suspend fun loadAssets(
        mediaType: AlbumMediaType,
        tabType: AlbumTabType,
        param: AlbumExtraParam
    ): Pair<AssetResponseData, List<MediaResource>> {
        val response = AssetResponseData(hasMore = false, errorCode = -1, errorMsg = "asset list unavailable")
        return response to getMedias(tabType).toList()
    }
}
