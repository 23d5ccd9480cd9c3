/*
 * Fetches the user's server assets one page at a time for each album tab and turns each image or
 * video result into a MediaResource. loadAssets takes the tab's next offset from nextOffsets and
 * requests that page. It merges the new medias into the tab's list and the ALL list without
 * duplicate ids, then reports the request. Offsets and lists persist between calls, so repeated
 * calls walk forward through the server's pages.
 */
package com.bytedance.dreamina.albumimpl.repository

import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumExtraParam
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.AssetDataWrapper
import com.bytedance.dreamina.albumapi.model.AssetResponseData
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumapi.model.MediaType
import com.bytedance.dreamina.albumapi.util.DreaminaAlbumReporter
import com.bytedance.dreamina.albumimpl.common.DreaminaMediaProvider
import com.bytedance.dreamina.albumimpl.ui.recentuse.RecentlyData
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.GetAssetListReq
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.streamprotocol.Asset
import com.bytedance.dreamina.streamprotocol.EffectItem
import java.util.concurrent.ConcurrentHashMap

/**
 * The user's assets on the server (get_asset_list), cached per tab as pages of them arrive; each
 * asset's record is cached in AigcDataProxy under its id, where MediaResource finds it.
 */
class AssetMediaProvider : DreaminaMediaProvider() {

    private companion object {
        const val PAGE_SIZE = 50
        // The asset types of images and videos, as MarkFavoriteItemsReq names them.
        const val ASSET_TYPE_IMAGE = 1
        const val ASSET_TYPE_VIDEO = 7
    }

    /** Where the next page of each tab starts. */
    private val nextOffsets = ConcurrentHashMap<AlbumTabType, Long>()

    override fun accepts(info: MediaResource): Boolean = info.source == AlbumDataSource.ASSET

    /**
     * Keeps the displayed medias whose id was recently used from an asset; the result follows
     * display order, not the recency order of datas.
     */
    fun getLatestUsedAssets(datas: List<RecentlyData>): List<MediaResource> {
        val ids = datas.filter { it.dataType == AlbumDataSource.ASSET }.map { it.id }.toSet()
        return getDisplayMedias().filter { it.id in ids && acceptsResource(it) }
    }

    /** Loads the tab's next page; returns how the request ended and every media of the tab so far. */
    suspend fun loadAssets(
        mediaType: AlbumMediaType,
        tabType: AlbumTabType,
        param: AlbumExtraParam
    ): Pair<AssetResponseData, List<MediaResource>> {
        val start = System.currentTimeMillis()
        // A tab never loaded starts at 0; each success stores the next offset, which is either
        // returned or counted.
        val offset = nextOffsets[tabType] ?: 0L
        // The first matching branch wins, so the tab does not always decide: tab VIDEO with media
        // type IMAGE meets the first branch and asks for images only; ALL or FAVORITE with media
        // type ALL asks for both.
        val types = when {
            tabType == AlbumTabType.IMAGE || mediaType == AlbumMediaType.IMAGE -> listOf(ASSET_TYPE_IMAGE)
            tabType == AlbumTabType.VIDEO || mediaType == AlbumMediaType.VIDEO -> listOf(ASSET_TYPE_VIDEO)
            else -> listOf(ASSET_TYPE_IMAGE, ASSET_TYPE_VIDEO)
        }
        // The last argument asks for favorites only while the FAVORITE tab loads.
        val req = GetAssetListReq(PAGE_SIZE, offset, types, tabType == AlbumTabType.FAVORITE)
        val response = ProtocolApi.instance.getAssetListContract().request(req).fold({ resp ->
            val data = resp.data
            // A ret other than "0", or a missing body, is an error: its code is ret as a number or
            // -1, and the offset is not advanced, so the next call asks for the same page.
            if (resp.ret != "0" || data == null) {
                AssetResponseData(offset, false, resp.ret?.toIntOrNull() ?: -1, resp.errmsg)
            } else {
                // Assets that are neither image nor video and results without an id drop out; each
                // asset yields one media per result.
                val medias = data.assetList.orEmpty().mapNotNull { it.toWrapper() }.flatMap { wrapper ->
                    AigcDataProxy.cache(wrapper.aigcData)
                    val favorites = wrapper.aigcData.assetOption?.favoriteItemIdList.orEmpty()
                    wrapper.aigcData.itemList.orEmpty().mapNotNull { it.toMedia(wrapper.assetId, favorites) }
                }
                // Without a server offset the next one is counted: from offset 50 with 37 medias
                // read, the next page starts at 87.
                val next = data.nextOffset ?: (offset + medias.size)
                nextOffsets[tabType] = next
                // The ALL tab holds every media loaded, whatever tab asked for it.
                for (tab in setOf(tabType, AlbumTabType.ALL)) {
                    val list = getMedias(tab)
                    // Adds only the ids the list lacks, under the list's lock: a list holding a
                    // and b, given b and c, becomes a, b, c.
                    synchronized(list) { list.addAll(medias.filter { m -> list.none { it.id == m.id } }) }
                }
                AssetResponseData(next, data.hasMore == true, 0, "", medias)
            }
        }, { AssetResponseData(offset, false, -1, it.message) })
        // A snapshot of the whole tab, so later pages don't change what this call returned.
        val medias = getMedias(tabType).toList()
        DreaminaAlbumReporter.reportUserAssetRequest(tabType, response, medias, System.currentTimeMillis() - start, param)
        return response to medias
    }

    /** An image or video asset's record with the ids of its results; other kinds are not offered. */
    private fun Asset.toWrapper(): AssetDataWrapper? {
        // An image record is preferred to a video one; an asset with neither is dropped.
        val data = image ?: video ?: return null
        val assetId = data.historyRecordId ?: id ?: return null
        return AssetDataWrapper(assetId, data, data.itemList.orEmpty().mapNotNull { it.commonAttr?.id })
    }

    private fun EffectItem.toMedia(assetId: String, favorites: List<String>): MediaResource? {
        val attr = commonAttr ?: return null
        val id = attr.id ?: return null
        val time = attr.createTime ?: 0L
        // A result with video data becomes a video even if it has image data too; its cover falls
        // back to the item's cover URL.
        video?.let { v ->
            val origin = v.originVideo
            return MediaResource(
                id = id, coverPath = v.coverUrl ?: attr.coverUrl.orEmpty(), path = origin?.videoUrl.orEmpty(),
                uri = v.videoId, type = MediaType.VIDEO, mimeType = "video/mp4", width = origin?.width ?: 0,
                height = origin?.height ?: 0, durationMs = v.durationMs, modifyTime = time,
                source = AlbumDataSource.ASSET, isFavorite = id in favorites, assetId = assetId
            )
        }
        // An image uses only its first large image and drops out without one; its MIME type is
        // image/ plus the format, empty when neither the image info nor the image gives one.
        val info = image?.largeImages?.firstOrNull() ?: return null
        val format = info.format ?: image?.format
        return MediaResource(
            id = id, coverPath = attr.coverUrl ?: info.imageUrl.orEmpty(), path = info.imageUrl.orEmpty(),
            uri = info.imageUri, type = MediaType.IMAGE, mimeType = format?.let { "image/$it" }.orEmpty(),
            width = info.width ?: 0, height = info.height ?: 0, modifyTime = time,
            source = AlbumDataSource.ASSET, isFavorite = id in favorites, assetId = assetId
        )
    }
}
