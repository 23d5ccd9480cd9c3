/*
 * Gathers album media from a local provider and an asset provider behind one repository. Callers
 * can observe or read local media, read items from a shared preload list, query assets, and fetch
 * recently used media merged from both sources. The static preload checks permission and builds a
 * repository with fresh providers. It warms both providers, then runs the recently used lookup.
 * That lookup filters the recent records by type, keeps at most ten, queries both providers in
 * parallel, then removes duplicate ids and orders the results by use time.
 */
package com.bytedance.dreamina.albumimpl.repository

import android.content.Context
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumExtraParam
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.AssetResponseData
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumapi.model.MediaType
import com.bytedance.dreamina.albumapi.util.AlbumPermissionUtil
import com.bytedance.dreamina.albumimpl.ui.recentuse.RecentlyDataManager
import com.bytedance.dreamina.utils.ext.toLogString
import com.bytedance.dreamina.utils.log.BLog
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlin.math.min

class AlbumMediaRepository(
    private val localMediaProvider: LocalMediaProvider,
    private val assetMediaProvider: AssetMediaProvider,
) {

    companion object {

        suspend fun preload(context: Context) {
            // Any Throwable from the permission check or from preloading is caught and logged, so
            // this call never throws to its caller.
            try {
                if (!AlbumPermissionUtil.hasPermission(context)) {
                    BLog.info("AlbumMediaRepository", "preload: no permission")
                    return
                }
                AlbumMediaRepository(LocalMediaProvider(), AssetMediaProvider()).preload()
            } catch (t: Throwable) {
                BLog.error("AlbumMediaRepository", "preload: error: ${t.toLogString()}")
            }
        }

        fun displayMedia(
            path: String,
            mimeType: String,
            simpleDraweeView: SimpleDraweeView,
            scope: CoroutineScope,
            onDisplay: (() -> Unit)? = null,
        ) {
            AlbumPreload.loadPreview(
                simpleDraweeView,
                path,
                mimeType,
                scope,
                onDisplay = onDisplay,
            )
        }
    }

    fun observeMedia(albumMediaType: AlbumMediaType): Flow<List<MediaResource>> {
        return localMediaProvider.loadMediaFlow(albumMediaType)
    }

    fun getPreloadedMedia(albumMediaType: AlbumMediaType): List<MediaResource> {
        // The shared preload list is locked while filter builds a new list, so the caller gets a
        // copy taken under the lock; ALL and any other album type return every item.
        return synchronized(AlbumPreload.preloadList) {
            AlbumPreload.preloadList.filter {
                when (albumMediaType) {
                    AlbumMediaType.IMAGE -> it.type == MediaType.IMAGE
                    AlbumMediaType.VIDEO -> it.type == MediaType.VIDEO
                    else -> true
                }
            }
        }
    }

    suspend fun preload() {
        // Both providers are warmed in order before the recently used lookup runs; the lookup's
        // result is discarded here.
        localMediaProvider.preload()
        assetMediaProvider.preload()
        getLatestUsedMedia(setOf(AlbumMediaType.ALL), setOf(AlbumDataSource.LOCAL, AlbumDataSource.ASSET))
    }

    fun getMediaBySource(type: AlbumDataSource, albumTabType: AlbumTabType): List<MediaResource> {
        return when (type) {
            AlbumDataSource.LOCAL -> localMediaProvider.getMedias(albumTabType)
            AlbumDataSource.ASSET -> assetMediaProvider.getMedias(albumTabType)
            else -> {
                localMediaProvider.getMedias(albumTabType)
            }
        }
    }

    suspend fun getLatestUsedMedia(
        mediaType: Set<AlbumMediaType>,
        dataSource: Set<AlbumDataSource>
    ): List<MediaResource> = withContext(Dispatchers.IO) {
        val mediaTypes = mutableSetOf<MediaType>()
        // ALL adds both media types and ignores the other entries, so {ALL, IMAGE} gives IMAGE and
        // VIDEO; an empty set gives no types, so recentUsed ends up empty.
        if (mediaType.contains(AlbumMediaType.ALL)) {
            mediaTypes.add(MediaType.IMAGE)
            mediaTypes.add(MediaType.VIDEO)
        } else {
            mediaType.forEach {
                if (it == AlbumMediaType.IMAGE) {
                    mediaTypes.add(MediaType.IMAGE)
                }
                if (it == AlbumMediaType.VIDEO) {
                    mediaTypes.add(MediaType.VIDEO)
                }
            }
        }

        val sortedData = RecentlyDataManager.getRecentlyData().filter {
            it.mediaType in mediaTypes
        }
        // 最近使用数量上限
        val recentUsed = sortedData.subList(0, min(sortedData.size, 10))
        // Inside supervisorScope, a failing async does not cancel its sibling, but await rethrows
        // the failure, so the whole call still fails.
        supervisorScope {
            val validLocalUsedMediaIdList = async {
                if (AlbumDataSource.LOCAL in dataSource) {
                    localMediaProvider.getLatestUsedMedias(recentUsed)
                } else {
                    listOf<MediaResource>()
                }
            }

            val validAssetUsedMediaIdList = async {
                if (AlbumDataSource.ASSET in dataSource) {
                    assetMediaProvider.getLatestUsedAssets(recentUsed)
                } else {
                    listOf<MediaResource>()
                }
            }

            val validResources = validLocalUsedMediaIdList.await() + validAssetUsedMediaIdList.await()
            // distinctBy keeps the first item per id, and local results come first in the sum, so
            // a local item wins over an asset with the same id.
            val uniqueResources = validResources.distinctBy {
                it.id
            }
            // Each item is ranked by the usedTime of its matching recent record, so times 300 and
            // 100 give the 300 item first; items with no matching record get null and sort last.
            // The sorted list is the value returned from withContext.
            uniqueResources.sortedByDescending {
                recentUsed.find { r -> r.id == it.id }?.usedTime
            }
        }
    }

    suspend fun queryAssets(
        mediaType: AlbumMediaType,
        tabType: AlbumTabType,
        param: AlbumExtraParam
    ): Pair<AssetResponseData, List<MediaResource>> {
        return assetMediaProvider.loadAssets(mediaType, tabType, param)
    }
}
